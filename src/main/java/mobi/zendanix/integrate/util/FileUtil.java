package mobi.zendanix.integrate.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

public class  FileUtil {
	/**
	 * 返回当前程序可以在sdcard上创建文件的路径 /SD/zendanix/packagename/fileName
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String getSdCardFilePath(Context context,String fileName){
		try {
			// Returns null when external storage is not mounted, and also when the package lookup
			// throws. The path is only built, and no directory is created here.
			boolean status = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   /** SD卡是否存在标志 */
			//文件所存在目录
			
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			String packageName = info.packageName;
			if(status){
				File sdDir = Environment.getExternalStorageDirectory();
				String path = sdDir.getAbsolutePath()+"/zendanix/"+packageName;
				
				path = path+"/"+fileName;
				return path;
			}
		} catch (Exception e) {
			if(DebugLog.DEBUG){
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 删除文件
	 * @param activity
	 * @param fileName
	 */
	public static void deleteFile(Activity activity, String fileName) {
		try {
			String sdcardPath = getSdCardFilePath(activity, fileName);
			if (sdcardPath != null) {
				// The path is resolved a second time, so the same mounted state and package name
				// are relied on again.
				File deleteFile = new File(getSdCardFilePath(activity, fileName));
				String absolutePath = deleteFile.getAbsolutePath();
				if (deleteFile.exists()) {
					deleteFile.delete();
					DebugLog.logDebug("delete file successful : "+ absolutePath);
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 向文件里写入内容
	 * @param context
	 * @param text 文件内容
	 * @return 是否写入成功
	 */
	public static boolean writeChannelInfo(Context context,String text,String fileName){
		boolean writeSuccessful = false;
		try{
			String path = FileUtil.getSdCardFilePath(context, fileName);
			if(path!=null){
				// Returns false without writing when storage is unavailable.
				writeSuccessful = FileUtil.writeFile(path, text);
			}else{
				DebugLog.logDebug("the path is null");
			}
		}catch(Exception e){
			
		}
		return writeSuccessful;
	}
	
	public static boolean writeFile(final String fileName,final String text){
		File file = null;
		FileOutputStream out = null;
		try {
			file = new File(fileName);
			// getParentFile returns null for a bare file name with no directory. The resulting
			// exception is caught below and makes the method return false.
			if(file.getParentFile().exists()){
				DebugLog.logDebug("channle directory is already exists : " +file.getParentFile().getAbsolutePath() );
			}else{
				file.getParentFile().mkdirs();
			}
			if(!file.exists()){
				file.createNewFile();
			}else{
				DebugLog.logDebug("channle file is already exists : " +file.getAbsolutePath() );
			}
			// FileOutputStream without append truncates the file, so each write replaces the
			// previous content. getBytes uses the platform default charset.
			out = new FileOutputStream(file);
			out.write(text.getBytes());
			out.flush();
			// true is returned only when the open, write and flush all finish without an
			// exception, and the stream is closed in finally either way.
			return true;
		} catch (Exception e) {
			DebugLog.logDebug("fail to write channel infomation to sdcard ");
		}finally{
			if(out!=null){
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		return false;
	}
	/**
	 * 从文件中读取内容
	 * @param context
	 * @return
	 */
	public static String readFile(Context context,String fileName) {
		File file = null;
		FileReader fr = null;
		BufferedReader br = null;
		String fileContent = "";
		// A null path makes new File throw below. That exception is caught, and the method returns
		// the empty string.
		String path = FileUtil.getSdCardFilePath(context, fileName);	
		try {
			file = new File(path);
			// Opening a missing file throws before the exists check runs, so a missing file also
			// yields "".
			fr = new FileReader(file);
			br = new BufferedReader(fr);	
			if (file.exists()) {
				String str = null;
				while (true) {
					str = br.readLine();
					if (str == null) {
						break;
					} else {
						// Line breaks are dropped, so the two lines "a" and "b" come back as "ab".
						fileContent+=str;
					}
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
			}

		}
		return fileContent;
	}

}
