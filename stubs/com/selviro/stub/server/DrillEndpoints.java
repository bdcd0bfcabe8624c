/*
 * Part of the backend stand-in (BackendServer): what the older drill screens of ysframework call
 * through the OkHttp clients besides the table endpoints: the days with recovery records and the
 * count of records per recovery type (recovery/getRecordsHome, MessageDTO shape), a mode's progress from its saved runs
 * (exercise/getModeInfo), a recovery type's plan (table recoveryplan, one per member and type),
 * models (table recoverymodel; a row without recoveryType serves every type) and pictures
 * (recovery/getPlan, recovery/savePlan; recoveredDay counts the days with a record of the type),
 * the member's own stimulation settings of a mode (ipad/member/queryEspecial.v2, table especial)
 * and the content check of the game/store API (developer/checkContent, {code, msg}: "0000" when
 * the text holds no word of table sensitiveword).
 */
package com.selviro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selviro.stub.server.BackendServer.Request;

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
            JsonObject answer = new JsonObject();
            for (JsonObject row : server.table("recoveryrecord")) {
                String day = text(row, "startTimeYMD");
                String type = text(row, "recoveryType");
                if (day != null && usrid.equals(text(row, "usrid"))
                        && (wanted == null || wanted.contains(type))
                        && (month == null || RecordEndpoints.yearMonth(day).equals(RecordEndpoints.yearMonth(month)))) {
                    days.add(day);
                    if (type != null) {
                        answer.addProperty(type, answer.has(type) ? answer.get(type).getAsInt() + 1 : 1);
                    }
                }
            }
            answer.addProperty("days", String.join(",", days));
            return answer;
        });
        server.onMessage("exercise/getModeInfo", "", request -> {
            String usrid = UsrEndpoints.byToken(server, request).get("usrid").getAsString();
            String mode = request.get("mode");
            JsonObject answer = new JsonObject();
            answer.addProperty("mode", mode);
            answer.addProperty("seq", 0);
            answer.addProperty("seqDays", 0);
            int nums = 0;
            Set<String> days = new TreeSet<>();
            for (JsonObject row : server.table("exercise")) {
                if (usrid.equals(text(row, "usrid")) && String.valueOf(mode).equals(text(row, "mode"))) {
                    answer.add("seq", row.get("seq"));
                    answer.add("seqDays", row.get("days"));
                    nums += row.has("actualCount") ? row.get("actualCount").getAsInt() : 0;
                    days.add(String.valueOf(text(row, "begin")).split(" ")[0]);
                }
            }
            answer.addProperty("days", days.size());
            answer.addProperty("nums", nums);
            return answer;
        });
        server.onMessage("recovery/savePlan", "", request -> {
            JsonObject plan = plan(server, request);
            if (plan == null) {
                plan = new JsonObject();
                server.table("recoveryplan").add(plan);
            }
            for (String field : request.params.keySet()) {
                if (!field.equals("token")) {
                    plan.add(field, request.params.get(field));
                }
            }
            plan.addProperty("recoveredDay", recoveredDays(server, request));
            return plan;
        });
        server.onMessage("recovery/getPlan", "", request -> {
            String type = request.get("recoveryType");
            JsonObject plan = plan(server, request);
            if (plan != null) {
                plan.addProperty("recoveredDay", recoveredDays(server, request));
            }
            JsonObject answer = new JsonObject();
            answer.add("plan", plan);
            answer.add("models", ofType(server, "recoverymodel", type));
            answer.add("imgs", ofType(server, "recoveryimg", type));
            return answer;
        });
        server.onMessage("ipad/member/queryEspecial.v2", "data", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : server.table("especial")) {
                if (String.valueOf(request.get("especialType")).equals(text(row, "especialType"))
                        && (request.get("memberId") == null || request.get("memberId").equals(text(row, "memberId")))) {
                    list.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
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

    /** The plan of the member and recovery type of the request, or null. */
    private static JsonObject plan(BackendServer server, Request request) throws BackendServer.Failure {
        String usrid = UsrEndpoints.byToken(server, request).get("usrid").getAsString();
        request.params.addProperty("usrid", usrid);
        for (JsonObject row : server.table("recoveryplan")) {
            if (usrid.equals(text(row, "usrid")) && String.valueOf(request.get("recoveryType")).equals(text(row, "recoveryType"))) {
                return row;
            }
        }
        return null;
    }

    /** The days on which the member saved a record of the request's recovery type. */
    private static int recoveredDays(BackendServer server, Request request) {
        Set<String> days = new TreeSet<>();
        for (JsonObject row : server.table("recoveryrecord")) {
            if (request.get("usrid").equals(text(row, "usrid"))
                    && String.valueOf(request.get("recoveryType")).equals(text(row, "recoveryType"))) {
                days.add(String.valueOf(text(row, "startTimeYMD")));
            }
        }
        return days.size();
    }

    /** The rows of the table for the type; a row without recoveryType serves every type. */
    private static JsonArray ofType(BackendServer server, String table, String type) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : server.table(table)) {
            if (!row.has("recoveryType") || String.valueOf(type).equals(text(row, "recoveryType"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
