/*
 * Holds a game character's identity and progress as strings and serializes them with toJson.
 * DefaultGameMethod.saveRoleInfo sends that JSON as the value of a user event.
 */
package mobi.zendanix.integrate.game;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏角色信息
 */
public class RoleInfo {
	private String roleId;
	private String roleName;
	private String areaId;
	private String area;
	private String sociaty;
	private String vip;
	private String level;
	private String extInfo;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public String toJson() {
		JSONObject jso = new JSONObject();
		try {
			// JSONObject.put removes a key whose value is null, so unset fields are left out
			// rather than written as null.
			jso.put("role_id", roleId);
			jso.put("role_name", roleName);
			jso.put("area_id", areaId);
			jso.put("area", area);
			jso.put("sociaty", sociaty);
			jso.put("vip", vip);
			jso.put("level", level);
			jso.put("ext_info", extInfo);
		} catch (JSONException e) {
		}
		// The catch above cannot fire for these literal keys and string values, so every field
		// that was set reaches the output.
		return jso.toString();
	}
}
