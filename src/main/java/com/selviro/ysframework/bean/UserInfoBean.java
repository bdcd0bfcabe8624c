/*
 * Holds the logged-in user's data as Gson maps it from the server. Two fields hold nested JSON
 * text and are parsed on demand: userparam is parsed afresh on each call. docmentparam is parsed
 * once into a cached DocumentParam, whose setters serialize the whole object back into
 * docmentparam. Code that needs the updated JSON must therefore read docmentparam after changing
 * values through getDocumentParamInfo.
 */
package com.selviro.ysframework.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;

/**
 * 登录用户信息，字段名与服务器返回的 json 一致；docmentparam、userparam 是 json 字符串
 */
public class UserInfoBean {

    public String personphone;
    public String useraccode;
    public String personsex;
    public String personage;
    public String usernick;
    public String userimagename;
    public String userparam;
    public int docmentidx;
    public String docmentparam;
    public String docmenttoken;
    public int userclienttypeid;

    /**
     * Cache for getDocumentParamInfo. Being transient, Gson leaves it out when this bean is
     * serialized or parsed.
     */
    private transient DocumentParam documentParamInfo;

    public String getPersonphone() {
        return personphone;
    }

    public void setPersonphone(String personphone) {
        this.personphone = personphone;
    }

    public String getUseraccode() {
        return useraccode;
    }

    public String getPersonsex() {
        return personsex;
    }

    public void setPersonsex(String personsex) {
        this.personsex = personsex;
    }

    public String getPersonage() {
        return personage;
    }

    public void setPersonage(String personage) {
        this.personage = personage;
    }

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    /**
     * 没有昵称时显示手机号
     */
    public String getShowUserNick() {
        // TextUtils.isEmpty treats null and "" alike, so a null or empty nickname both fall back
        // to the phone number.
        return TextUtils.isEmpty(usernick) ? personphone : usernick;
    }

    public String getUserimagename() {
        return userimagename;
    }

    public void setUserimagename(String userimagename) {
        this.userimagename = userimagename;
    }

    public int getDocmentidx() {
        return docmentidx;
    }

    public String getDocmenttoken() {
        return docmenttoken;
    }

    public int getUserclienttypeid() {
        return userclienttypeid;
    }

    /**
     * userparam 的内容，空时按 {} 处理
     */
    public UserParam getUserParamInfo() {
        // Parsed on every call and never cached, so changing the returned object does not change
        // userparam.
        UserParam param = TextUtils.isEmpty(userparam) ? null : GsonUtils.fromJson(userparam, UserParam.class);
        // Both empty text and a parse that yields null give a default UserParam, whose websocket
        // flag is false.
        return param == null ? new UserParam() : param;
    }

    /**
     * docmentparam 的内容；改动写回 docmentparam
     */
    public DocumentParam getDocumentParamInfo() {
        // Only the first call parses. Assigning docmentparam directly afterwards is not reflected
        // in the cached object.
        if (documentParamInfo == null) {
            documentParamInfo = TextUtils.isEmpty(docmentparam) ? null : GsonUtils.fromJson(docmentparam, DocumentParam.class);
            if (documentParamInfo == null) {
                documentParamInfo = new DocumentParam();
            }
            // The back link is what save() writes through; without it every setter would throw
            // NullPointerException.
            documentParamInfo.owner = this;
        }
        return documentParamInfo;
    }

    public static class UserParam {
        /**
         * False when the JSON has no websocket key.
         */
        private boolean websocket;

        public boolean isWebSocket() {
            return websocket;
        }
    }

    public static class DocumentParam {
        private String parity;//胎次
        private String height;//身高
        private String weight;//体重
        private String deliverymode;//分娩方式
        private String deliverydate;//分娩孕周
        private String lateralepisiotomy;//侧切
        private String muscletear;//肌肉撕裂
        /**
         * Transient, so Gson skips it in save() and no cycle back to UserInfoBean is serialized.
         */
        private transient UserInfoBean owner;

        private void save() {
            // Rewrites the full JSON, not just the changed field. For example, setHeight("160")
            // leaves docmentparam holding the serialized object with height "160" and the other
            // current values.
            owner.docmentparam = GsonUtils.toJson(this);
        }

        public String getParity() {
            return parity;
        }

        public void setParity(String parity) {
            this.parity = parity;
            save();
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
            save();
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
            save();
        }

        public String getDeliverymode() {
            return deliverymode;
        }

        public void setDeliverymode(String deliverymode) {
            this.deliverymode = deliverymode;
            save();
        }

        public String getDeliverydate() {
            return deliverydate;
        }

        public void setDeliverydate(String deliverydate) {
            this.deliverydate = deliverydate;
            save();
        }

        public String getLateralepisiotomy() {
            return lateralepisiotomy;
        }

        public void setLateralepisiotomy(String lateralepisiotomy) {
            this.lateralepisiotomy = lateralepisiotomy;
            save();
        }

        public String getMuscletear() {
            return muscletear;
        }

        public void setMuscletear(String muscletear) {
            this.muscletear = muscletear;
            save();
        }
    }
}
