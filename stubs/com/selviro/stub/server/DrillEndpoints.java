/*
 * Part of the backend stand-in (BackendServer): what the older drill screens of ysframework call
 * through the OkHttp clients besides the table endpoints: the days with recovery records
 * (recovery/getRecordsHome, MessageDTO shape) and the content check of the game/store API
 * (developer/checkContent, {code, msg}: "0000" when the text holds no word of table
 * sensitiveword).
 */
package com.selviro.stub.server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class DrillEndpoints {

    private DrillEndpoints() {
    }

    static void register(BackendServer server) {
        KfqEndpoints.register(server);
        PlanEndpoints.register(server);
        server.onMessage("recovery/getRecordsHome", "", request -> {
            String usrid = UsrEndpoints.byToken(server, request).get("usrid").getAsString();
            String types = request.get("recoveryTypes");
            List<String> wanted = types == null ? null : Arrays.asList(types.split(","));
            String month = request.get("startTimeYM");
            Set<String> days = new TreeSet<>();
            for (JsonObject row : server.table("recoveryrecord")) {
                String day = text(row, "startTimeYMD");
                if (day != null && usrid.equals(text(row, "usrid"))
                        && (wanted == null || wanted.contains(text(row, "recoveryType")))
                        && (month == null || day.startsWith(month))) {
                    days.add(day);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("days", String.join(",", days));
            return answer;
        });
        server.route("developer/checkContent", request -> {
            String content = String.valueOf(request.get("content"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "0000");
            answer.addProperty("msg", "成功");
            for (JsonObject row : server.table("sensitiveword")) {
                if (row.has("word") && content.contains(row.get("word").getAsString())) {
                    answer.addProperty("code", "1001");
                    answer.addProperty("msg", "内容含有敏感词");
                }
            }
            return answer;
        });
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
