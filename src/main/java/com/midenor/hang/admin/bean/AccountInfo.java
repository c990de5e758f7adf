/*
 * Keeps the logged-in account. parser fills a nested bean from a login JSON reply, and save stores
 * the whole object under the key "account" through SpUtil. saveUserInfo also writes single fields
 * under their own keys, and clearAccount writes null to those same keys. The usual order is
 * parser, then saveUserInfo, because saveUserInfo reads from the bean that parser creates.
 * NumberDataBean holds the fields and maps the numeric role id to a post label.
 */
package com.midenor.hang.admin.bean;

import com.midenor.hang.admin.utils.SpUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo implements Serializable {

    /**
     * Static, so it works without a parsed instance. It nulls the stored object and every
     * per-field key, including "password", which saveUserInfo itself does not write.
     */
    public static void clearAccount() {
        SpUtil.saveObject("account", null);

        SpUtil.putUserInfo("username", null);
        SpUtil.putUserInfo("RealName", null);
        SpUtil.putUserInfo("password", null);
        SpUtil.putUserInfo("id", null);
        SpUtil.putUserInfo("token", null);
        SpUtil.putUserInfo("roles", null);
        SpUtil.putUserInfo("rolesid", null);
        SpUtil.putUserInfo("authshop", null);
    }

    /**
     * Null until parser or setNumberData assigns it.
     */
    public NumberDataBean numberData;

    /**
     * Requires numberData to be set; otherwise the first getNumberData() call throws
     * NullPointerException, after save has already stored the object. The username argument is
     * stored as given, not the value parsed from the reply.
     */
    public void saveUserInfo( String username, String password ) {
        this.save();
        SpUtil.putUserInfo("username", username);//用户名
        SpUtil.putUserInfo("RealName", getNumberData().getRealName());//姓名
        SpUtil.putUserInfo("roles",  getNumberData().getRoles());//角色
        SpUtil.putUserInfo("authshop", getNumberData().getAuthShop());
        // Concatenating with an empty string turns values into text: rolesid 2 becomes "2", and a
        // null Id becomes "null".
        SpUtil.putUserInfo("id", getNumberData().getId()+"");
        SpUtil.putUserInfo("rolesid", getNumberData().getRolesid()+"");
        SpUtil.putUserInfo("token", getNumberData().getToken());
    }

    /**
     * The opt calls return a default instead of throwing when a key is missing: optString gives a
     * blank string and optInt gives 0. Only malformed JSON reaches the catch, which prints the
     * trace and returns null, so callers must check for null. Each call replaces numberData with a
     * fresh bean.
     */
    public AccountInfo parser(String json) {
        try {
            JSONObject js = new JSONObject(json);
            if (js != null) {
                numberData = new NumberDataBean();
                numberData.Id = js.optString("Id");
                // The reply's "Mobile" value becomes the username.
                numberData.username = js.optString("Mobile");
                numberData.password = js.optString("Password");
                numberData.RealName = js.optString("RealName");
                // roles and rolesid both read the "rolesid" key, one as text and one as int. A
                // missing or non-numeric value leaves rolesid at 0, which getEmployeePost maps to
                // its first label.
                numberData.roles = js.optString("rolesid");
                numberData.AuthShop = js.optString("AuthShop");
                numberData.isactive = js.optString("isactive");
                numberData.userimg = js.optString("userimg");
                numberData.token = js.optString("access_token");
                numberData.rolesid = js.optInt("rolesid");
                numberData.pageindex = js.optInt("pageindex");
                numberData.pagesize = js.optInt("pagesize");
            }
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores this whole object, nested bean included, under "account". It returns this so calls
     * can be chained.
     */
    public AccountInfo save() {
        SpUtil.saveObject("account", this);
        return this;
    }

    public NumberDataBean getNumberData() {
        return numberData;
    }

    public void setNumberData(NumberDataBean numberData) {
        this.numberData = numberData;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "numberData=" + numberData +
                '}';
    }

    /**
     * Field holder for one account; getImage and setImage are a second name for userimg.
     */
    public static class NumberDataBean implements Serializable {
        private String registrationid;
        private String userimg;
        private int rolesid;
        private String AuthShop;
        private String isactive;
        private String roles;
        private String RealName;//姓名
        private String Id;//记录id
        private String username;
        private transient String password;//not written with the stored account
        private String token;
        private  int pageindex;
        private int pagesize;

        public String getRegistrationid() {
            return registrationid;
        }

        public void setRegistrationid(String registrationid) {
            this.registrationid = registrationid;
        }

        public int getRolesid() {
            return rolesid;
        }

        public void setRolesid(int rolesid) {
            this.rolesid = rolesid;
        }

        public String getUserimg() {
            return userimg;
        }

        public void setUserimg(String userimg) {
            this.userimg = userimg;
        }

        public String getAuthShop() {
            return AuthShop;
        }

        public void setAuthShop(String authShop) {
            AuthShop = authShop;
        }

        public String getIsactive() {
            return isactive;
        }

        public void setIsactive(String isactive) {
            this.isactive = isactive;
        }

        public String getRoles() {
            return roles;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getPageindex() {
            return pageindex;
        }

        public void setPageindex(int pageindex) {
            this.pageindex = pageindex;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public String getImage() {
            return userimg;
        }

        public void setImage(String image) {
            userimg = image;
        }

        /**
         * Maps rolesid 0 to 3 onto four fixed labels. Any other value, such as 4 or -1, falls
         * through to the default label.
         */
        public String getEmployeePost() {
            if (rolesid == 0) {
                return "清洁员";
            } else if (1 == rolesid) {
                return "班长";
            } else if (2 == rolesid) {
                return "维修人员";
            } else if (3 == rolesid) {
                return "超级管理员";
            }
            return "游客";
        }

    }
}
