/*
 * Part of the backend stand-in (BackendServer): the recovery plans and training modes of the
 * older OkHttp clients (MessageDTO shape, rows of the member whose token the request carries).
 *   recovery/getPlan   the member's plan of recoveryType (table recoveryplan), the courses that may
 *                      be chosen for it (table recoverymodel: rows without a recoveryType serve
 *                      every type) and its guide images (table recoveryimg), as plan, models, imgs.
 *   recovery/savePlan  keeps the sent plan as the member's plan of its recoveryType and answers it.
 *   exercise/getModeInfo  the member's progress in a mode from the saved exercises (table
 *                      exercise): stage (seq) and day in the stage (seqDays) of the last one, the
 *                      number of days trained (days) and of exercises (nums).
 */
package com.selviro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class RecoveryEndpoints {

    private RecoveryEndpoints() {
    }

    static void register(BackendServer server) {
        server.onMessage("recovery/getPlan", "", request -> {
            String usrid = usrid(server, request);
            String type = request.need("recoveryType");
            Map<String, Object> answer = new HashMap<>();
            answer.put("plan", plan(server, usrid, type));
            List<JsonObject> models = new ArrayList<>();
            for (JsonObject row : server.table("recoverymodel")) {
                String rowType = text(row, "recoveryType");
                if (rowType == null || rowType.equalsIgnoreCase(type)) {
                    models.add(row);
                }
            }
            answer.put("models", models);
            List<JsonObject> imgs = new ArrayList<>();
            for (JsonObject row : server.table("recoveryimg")) {
                if (type.equalsIgnoreCase(text(row, "recoveryType"))) {
                    imgs.add(row);
                }
            }
            answer.put("imgs", imgs);
            return answer;
        });
        server.onMessage("recovery/savePlan", "", request -> {
            String usrid = usrid(server, request);
            JsonObject plan = plan(server, usrid, request.need("recoveryType"));
            if (plan == null) {
                plan = new JsonObject();
                plan.addProperty("usrid", usrid);
                server.table("recoveryplan").add(plan);
            }
            for (Map.Entry<String, JsonElement> param : request.params.entrySet()) {
                if (!param.getKey().equals("token")) {
                    plan.add(param.getKey(), param.getValue());
                }
            }
            return plan;
        });
        server.onMessage("exercise/getModeInfo", "", request -> {
            String usrid = usrid(server, request);
            String mode = request.need("mode");
            JsonObject answer = new JsonObject();
            answer.addProperty("mode", mode);
            Set<String> days = new TreeSet<>();
            int nums = 0;
            for (JsonObject row : server.table("exercise")) {
                if (usrid.equals(text(row, "usrid")) && mode.equals(text(row, "mode"))) {
                    nums++;
                    String begin = text(row, "begin");
                    days.add(begin == null ? "" : begin.split(" ")[0]);
                    answer.add("seq", row.get("seq"));
                    answer.add("seqDays", row.get("days"));
                }
            }
            if (nums > 0) {
                answer.addProperty("days", days.size());
                answer.addProperty("nums", nums);
            }
            return answer;
        });
    }

    private static String usrid(BackendServer server, BackendServer.Request request) throws BackendServer.Failure {
        return UsrEndpoints.byToken(server, request).get("usrid").getAsString();
    }

    private static JsonObject plan(BackendServer server, String usrid, String type) {
        for (JsonObject row : server.table("recoveryplan")) {
            if (usrid.equals(text(row, "usrid")) && type.equals(text(row, "recoveryType"))) {
                return row;
            }
        }
        return null;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
