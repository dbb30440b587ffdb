/*
 * Checks four library helpers under Robolectric: the AES cipher's round trip and its key rules,
 * FileUtil on mounted and removed external storage, PreferenceStore's handling of values and empty
 * keys, and the fields DeviceInfoCollector reads from the manifest and the device.
 */
package mobi.zendanix.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;

import mobi.zendanix.integrate.crypto.AesCipher;
import mobi.zendanix.integrate.util.DeviceInfoCollector;
import mobi.zendanix.integrate.util.FileUtil;
import mobi.zendanix.integrate.util.PreferenceStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void aesRoundTripNeedsSixteenByteKey() throws Exception {
        AesCipher cipher = new AesCipher();
        // Sixteen characters is the key length that works here; the five- and seventeen-character
        // keys below are both refused.
        String key = "0123456789abcdef";
        String secret = cipher.encrypt(key, "烈焰战魂 order 42");
        assertNotEquals("烈焰战魂 order 42", secret);
        assertEquals("烈焰战魂 order 42", cipher.decrypt(key, secret));
        // the same text never gives the same secret, and a changed secret is refused
        assertNotEquals(secret, cipher.encrypt(key, "烈焰战魂 order 42"));
        // The third character is swapped between 'A' and 'B', so it differs whatever it was, and
        // decrypting the altered text must throw.
        String changed = secret.substring(0, 2) + (secret.charAt(2) == 'A' ? 'B' : 'A') + secret.substring(3);
        assertThrows(Exception.class, () -> cipher.decrypt(key, changed));
        // A null key gives a null result rather than an exception.
        assertNull(cipher.encrypt(null, "text"));
        assertThrows(IllegalArgumentException.class, () -> cipher.encrypt("short", "text"));
        assertThrows(IllegalArgumentException.class, () -> cipher.decrypt("0123456789abcdefg", secret));
    }

    @Test
    public void fileUtilWritesReadsAndDeletesOnSdCard() {
        // External storage must read as mounted before FileUtil will write; with it removed, the
        // path is null and writing returns false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FileUtil.writeChannelInfo(activity, "channel=ysdk", "channel.txt"));
        File file = new File(FileUtil.getSdCardFilePath(activity, "channel.txt"));
        // The file lands under a zendanix folder named by the app's package name.
        assertTrue(file.getPath().endsWith("/zendanix/com.tencent.tmgp.fbzj.youxin/channel.txt"));
        assertEquals("channel=ysdk", FileUtil.readFile(activity, "channel.txt"));
        FileUtil.deleteFile(activity, "channel.txt");
        assertFalse(file.exists());
        // Reading a file that no longer exists gives an empty string, not null.
        assertEquals("", FileUtil.readFile(activity, "channel.txt"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(FileUtil.getSdCardFilePath(activity, "channel.txt"));
        assertFalse(FileUtil.writeChannelInfo(activity, "channel=ysdk", "channel.txt"));
    }

    @Test
    public void preferenceStoreKeepsValuesAndIgnoresEmptyKeys() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.putString("account", "qq_1");
        // An empty string is put but not stored: containsKey is false and the passed default comes
        // back.
        store.putString("empty", "");
        store.putInt("times", 3);
        store.putBoolean("auto", false);
        store.putLong("since", 42L);
        // Values are read through a second getInstance call on the same context.
        PreferenceStore again = PreferenceStore.getInstance(context);
        assertEquals("qq_1", again.getString("account"));
        assertEquals("none", again.getString("empty", "none"));
        assertFalse(again.containsKey("empty"));
        assertEquals(3, again.getInt("times", 0));
        assertFalse(again.getBoolean("auto", true));
        assertEquals(42L, again.getLong("since", 0));
        // An empty key reads as null for strings and as -1 for ints, whatever default is passed,
        // and a null key is never reported as present.
        assertNull(again.getString(""));
        assertEquals(-1, again.getInt("", 5));
        assertFalse(again.containsKey(null));
    }

    @Test
    public void deviceInfoCollectorReadsManifestAndDevice() throws Exception {
        JSONObject info = new JSONObject(DeviceInfoCollector.collect(RuntimeEnvironment.getApplication()).toJson());
        // packageId and platform must match these fixed values, and model and osVersion the
        // device's Build fields.
        assertEquals(2001, info.getInt("packageId"));
        assertEquals(1, info.getInt("platform"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.SDK_INT, info.getInt("osVersion"));
        assertTrue(info.getInt("screenWidth") > 0);
        // A null context gives a null result.
        assertNull(DeviceInfoCollector.collect(null));

        // without the phone-state permission the rest is still collected
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertEquals(2001, DeviceInfoCollector.collect(RuntimeEnvironment.getApplication()).getPackageId());
    }
}
