/*
 * Part of the backend stand-in (BackendServer): the account endpoints of the user API
 * (userapi/..., version/...) that the http.api classes and haier's view models call: SMS code,
 * register, login, log-out, save and bind user, change phone and password, cancel account, app
 * version, and the upload of a picture (fileapi/upload answers the URL the server serves it at). Users are kept in the table "user", one row per phone, in the fields the app reads
 * (UserInfoBean, haier's UserBean).
 */
package com.selviro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selviro.stub.server.BackendServer.Failure;
import com.selviro.stub.server.BackendServer.Request;

final class UserEndpoints {

    private static final String USER = "user";
    /** Fields a user may change through save and bind. */
    private static final String[] EDITABLE = {"personsex", "personage", "usernick", "userimagename",
            "userparam", "docmentparam"};
    /** userclienttypeid of the app's own users (LoginUtils opens HomeActivity for them). */
    private static final int CLIENT_TYPE = 11;
    /**
     * userclienttypeid of users registered with a haier device, whose userparam names its
     * devicemodel (haier's RegisterInfoActivity; LoginUtils opens haier's MainActivity for them).
     */
    private static final int HAIER_CLIENT_TYPE = 12;

    private final BackendServer server;

    private UserEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        UserEndpoints users = new UserEndpoints(server);
        server.on("userapi/sendPhoneSms", request -> {
            server.sendCode(request.need("userphone"));
            return null;
        });
        server.on("userapi/ACRegisterPerson", users::register);
        server.on("userapi/ACLoginPerson", users::login);
        server.on("userapi/ACExit", request -> {
            users.user(request.get("userphone")).remove("docmenttoken");
            return null;
        });
        server.on("userapi/ACSavePerson", request -> {
            users.edit(request);
            return null;
        });
        server.on("userapi/ACSetUser", request -> view(users.edit(request)));
        server.on("userapi/ACChangePhone", users::changePhone);
        server.on("userapi/ACSetPassword", request -> {
            String phone = request.need("userphone");
            server.checkCode(phone, request.get("usersmscode"));
            users.user(phone).addProperty("userpass", request.need("userpass"));
            return null;
        });
        server.on("userapi/ACCancelPerson", request -> {
            String phone = request.need("userphone");
            server.checkCode(phone, request.get("usersmscode"));
            server.table(USER).remove(users.user(phone));
            return null;
        });
        server.on("fileapi/upload", request -> {
            if (request.upload == null) {
                throw new Failure(BackendServer.FAILED, "没有文件");
            }
            return request.upload;
        });
        server.on("version/IAGetTlgdevice", request -> {
            JsonObject version = server.find("tlgversion", "tlgversionSoftname", request.get("softname"));
            if (version == null) {
                throw new Failure(BackendServer.NOT_FOUND, "找不到该数据");
            }
            return version;
        });
    }

    private JsonObject user(String phone) throws Failure {
        JsonObject user = server.find(USER, "personphone", phone);
        if (user == null) {
            throw new Failure(BackendServer.FAILED, "用户不存在");
        }
        return user;
    }

    private Object register(Request request) throws Failure {
        String phone = request.need("userphone");
        server.checkCode(phone, request.get("usersmscode"));
        if (server.find(USER, "personphone", phone) != null) {
            throw new Failure(BackendServer.EXISTS, "该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("docmentidx", server.nextIndex(USER, "docmentidx"));
        user.addProperty("personphone", phone);
        user.addProperty("userpass", request.get("userpass"));
        user.addProperty("usernick", request.get("usernick"));
        user.addProperty("userparam", request.get("userparam"));
        user.addProperty("docmentparam", request.get("docmentparam"));
        user.addProperty("userclienttypeid", namesDevice(request.get("userparam")) ? HAIER_CLIENT_TYPE : CLIENT_TYPE);
        user.addProperty("docmenttoken", server.newToken());
        server.table(USER).add(user);
        return view(user);
    }

    /** By SMS code, else by password, else by the token of an earlier login. */
    private Object login(Request request) throws Failure {
        String phone = request.need("userphone");
        JsonObject user = user(phone);
        String code = request.get("usersmscode");
        String password = request.get("userpass");
        if (code != null) {
            server.checkCode(phone, code);
        } else if (password != null) {
            if (!password.equals(text(user, "userpass"))) {
                throw new Failure(BackendServer.WRONG_PASSWORD, "密码错误");
            }
        } else {
            String token = request.get("docmenttoken") != null ? request.get("docmenttoken") : request.get("token");
            if (token == null || !token.equals(text(user, "docmenttoken"))) {
                throw new Failure(BackendServer.TOKEN_INVALID, "登录已失效，请重新登录");
            }
        }
        if (text(user, "docmenttoken") == null) {
            user.addProperty("docmenttoken", server.newToken());
        }
        return view(user);
    }

    /** The user named by docmentidx, else by personphone or userphone, with the sent fields set. */
    private JsonObject edit(Request request) throws Failure {
        JsonObject user = server.find(USER, "docmentidx", request.get("docmentidx"));
        if (user == null) {
            String phone = request.get("personphone");
            user = user(phone != null ? phone : request.get("userphone"));
        }
        for (String field : EDITABLE) {
            if (request.params.has(field)) {
                user.add(field, request.params.get(field));
            }
        }
        return user;
    }

    private Object changePhone(Request request) throws Failure {
        JsonObject user = user(request.need("userphone"));
        String newPhone = request.need("usernewphone");
        server.checkCode(newPhone, request.get("usersmscode"));
        if (server.find(USER, "personphone", newPhone) != null) {
            throw new Failure(BackendServer.EXISTS, "该手机号已注册");
        }
        user.addProperty("personphone", newPhone);
        return null;
    }

    private static boolean namesDevice(String userparam) {
        JsonElement param = userparam == null ? null : JsonParser.parseString(userparam);
        if (param == null || !param.isJsonObject() || !param.getAsJsonObject().has("devicemodel")) {
            return false;
        }
        String model = param.getAsJsonObject().get("devicemodel").getAsString();
        return !model.isEmpty() && !model.equals("null");
    }

    /** The user as the app reads it: every field but the password. */
    private static JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("userpass");
        return view;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
