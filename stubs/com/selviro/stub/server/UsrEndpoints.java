/*
 * Part of the backend stand-in (BackendServer): the account endpoints of the older APIs (user/...)
 * that the OkHttp clients of ysframework's http/ and mmkzx's sdk call, in their MessageDTO shape.
 * Their members are kept in the table "usr" in the fields of LoginUsrInfo (usrid, mobile,
 * password, nickName, avatar, ...); the token that the clients add to each request names the
 * member. Sign-in by SMS code makes the member on first use; the withdrawal (otpLoginLogout)
 * removes the member and its own rows, and its usrid is never given again. A member's award for a training plan
 * (user/usrAward, table usraward, one per member and plan mode) is made once, with its code, and kept.
 */
package com.selviro.stub.server;

import com.google.gson.JsonObject;
import com.selviro.stub.server.BackendServer.Failure;
import com.selviro.stub.server.BackendServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class UsrEndpoints {

    static final String USR = "usr";
    private static final String AWARD = "usraward";
    /** Fields a member may change through updateUsrInfo. */
    private static final String[] EDITABLE = {"nickName", "avatar", "gender", "fetusNum", "dueDate",
            "birthType", "birthday", "password"};

    private final BackendServer server;

    private UsrEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        UsrEndpoints usrs = new UsrEndpoints(server);
        for (String path : new String[] {"user/loginVcode", "user/writeVcode", "user/bindMobileVcode"}) {
            server.onMessage(path, "data", request -> {
                server.sendCode(request.need("mobile"));
                return null;
            });
        }
        server.onMessage("user/otpLogin", "data", request -> {
            String mobile = request.need("mobile");
            server.checkCode(mobile, request.get("vcode"));
            JsonObject usr = server.find(USR, "mobile", mobile);
            if (usr == null) {
                usr = new JsonObject();
                usr.addProperty("usrid", server.nextIndex(USR, "usrid"));
                usr.addProperty("mobile", mobile);
                server.table(USR).add(usr);
            }
            return usrs.signIn(usr);
        });
        server.onMessage("user/passwordLogin", "data", request -> {
            JsonObject usr = usrs.byMobile(request.need("mobile"));
            String password = request.get("password");
            if (password == null || !password.equals(text(usr, "password"))) {
                throw new Failure(BackendServer.WRONG_PASSWORD, "密码错误");
            }
            return usrs.signIn(usr);
        });
        server.onMessage("user/logout", "data", request -> {
            byToken(server, request).remove("token");
            return null;
        });
        server.onMessage("user/updateUsrInfo", "data", request -> {
            JsonObject usr = byToken(server, request);
            for (String field : EDITABLE) {
                if (request.params.has(field)) {
                    usr.add(field, request.params.get(field));
                }
            }
            return usr;
        });
        server.onMessage("user/bindMobile", "data", request -> {
            JsonObject usr = byToken(server, request);
            String mobile = request.need("mobile");
            server.checkCode(mobile, request.get("vcode"));
            if (server.find(USR, "mobile", mobile) != null) {
                throw new Failure(BackendServer.EXISTS, "该手机号已绑定");
            }
            usr.addProperty("mobile", mobile);
            return null;
        });
        server.onMessage("user/otpLoginLogout", "data", request -> {
            String mobile = request.need("mobile");
            server.checkCode(mobile, request.get("vcode"));
            // the member and its own rows: those that hold its usrid (its game records and rank switch as userId)
            String usrid = usrs.byMobile(mobile).get("usrid").getAsString();
            server.removeRows("usrid", usrid);
            server.removeRows("userId", usrid);
            return null;
        });
        server.onMessage("comm/upload", "list", request -> {
            if (request.upload == null) {
                throw new Failure(BackendServer.FAILED, "没有文件");
            }
            JsonObject resource = new JsonObject();
            resource.addProperty("url", request.upload.substring(System.getProperty(BackendServer.URL_PROPERTY).length()));
            return java.util.Collections.singletonList(resource);
        });
        server.onMessage("ipad/memberStore/infromList", "data", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : server.table("notify")) {
                if (request.need("contentType").equals(text(row, "contentType"))) {
                    rows.add(row);
                }
            }
            return rows;
        });
        server.onMessage("user/usrAward", "", request -> {
            JsonObject usr = byToken(server, request);
            String mode = request.need("mode");
            for (JsonObject award : server.table(AWARD)) {
                if (award.get("usrid").equals(usr.get("usrid")) && mode.equals(text(award, "mode"))) {
                    return award;
                }
            }
            JsonObject award = new JsonObject();
            award.add("usrid", usr.get("usrid"));
            award.addProperty("code", String.format("%06d", server.nextIndex(AWARD, "code")));
            for (String field : new String[] {"mode", "modeName", "exercise", "goods"}) {
                award.addProperty(field, request.get(field));
            }
            award.addProperty("delivery", false);
            award.addProperty("dateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            server.table(AWARD).add(award);
            return award;
        });
        server.onMessage("comm/curApp", "", request -> server.find("appversion", "appId", request.need("appId")));
    }

    private JsonObject signIn(JsonObject usr) {
        if (text(usr, "token") == null) {
            usr.addProperty("token", server.newToken());
        }
        return usr;
    }

    private JsonObject byMobile(String mobile) throws Failure {
        JsonObject usr = server.find(USR, "mobile", mobile);
        if (usr == null) {
            throw new Failure(BackendServer.NOT_FOUND, "用户不存在");
        }
        return usr;
    }

    /** The member whose token the request carries. */
    static JsonObject byToken(BackendServer server, Request request) throws Failure {
        JsonObject usr = server.find(USR, "token", request.get("token"));
        if (usr == null) {
            throw new Failure(BackendServer.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return usr;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
