/*
 * Part of the backend stand-in (BackendServer): the kegel-ball (kfq) and conditioner (tjy) servers
 * under dboapi/, which answer {"data": ...} (the record dates: the object itself). A phone number
 * logs in to a user number (table kfquser); the chosen stage plan (kfqstage), the kegel-ball
 * records (kfqrecord), the conditioner's projects (tjyproject: the seeded ones and the user's own)
 * and records (tjyrecord) are kept; counts and days are worked out from the records. The EMG
 * assessment's levels (GetAssessResultLv) follow a plain rule: each figure is graded A, B or C
 * against two fixed limits, and the whole takes the worst grade.
 */
package com.selviro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selviro.stub.server.BackendServer.Request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class KfqEndpoints {

    private KfqEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("dboapi/GetAssessResultLv", request -> {
            JsonObject answer = new JsonObject();
            String[][] grades = {
                    // answer field, figure, limit for A, limit for B (lower is better when A < B)
                    {"rrlvwb", "wbbavgv", "2", "4"}, {"rrlvfs", "fssmav", "40", "20"}, {"rrlvss", "sssavgv", "30", "15"},
                    {"rrlvwa", "wabavgv", "2", "4"}, {"rrlvci", "cifpv", "10", "20"}, {"rrlvcii", "ciifpv", "10", "20"},
                    {"rrlvt", "teav", "10", "20"}};
            char worst = 'A';
            for (String[] grade : grades) {
                double value = Double.parseDouble(request.get(grade[1]) == null ? "0" : request.get(grade[1]));
                double a = Double.parseDouble(grade[2]);
                double b = Double.parseDouble(grade[3]);
                boolean higher = a > b;
                char level = (higher ? value >= a : value <= a) ? 'A' : (higher ? value >= b : value <= b) ? 'B' : 'C';
                answer.addProperty(grade[0], String.valueOf(level));
                worst = (char) Math.max(worst, level);
            }
            answer.addProperty("rrlv", String.valueOf(worst));
            answer.addProperty("rrtext", worst == 'A' ? "盆底肌功能良好" : worst == 'B' ? "盆底肌功能稍弱，建议坚持训练" : "盆底肌功能较弱，建议在医生指导下训练");
            return answer;
        });
        server.route("dboapi/KfqLogin", request -> data(login(server, request.get("phone"))));
        server.route("dboapi/TjyLogin", request -> data(login(server, request.get("phone"))));
        server.route("dboapi/KfqStage", request -> {
            String user = request.get("userid");
            String code = request.get("projectcode");
            JsonObject row = server.find("kfqstage", "userid", user);
            if (code != null) {
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("userid", user);
                    server.table("kfqstage").add(row);
                }
                row.addProperty("projectcode", code.equals("-") ? "" : code);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("projectcode", row == null ? "" : row.get("projectcode").getAsString());
            return data(answer);
        });
        server.route("dboapi/KfqCount", request -> {
            List<JsonObject> rows = rows(server, "kfqrecord", request.get("userid"));
            JsonObject answer = new JsonObject();
            for (int stage = 1; stage <= 6; stage++) {
                answer.addProperty("bp" + stage + "cnt", days(rows, "BP", stage).size());
            }
            for (String kind : new String[]{"BP", "FP", "SP"}) {
                answer.addProperty(kind.toLowerCase() + "cnt", rows.stream().filter(r -> kind.equals(text(r, "projectkind"))).count());
            }
            return data(answer);
        });
        server.route("dboapi/KfqRecord", request -> {
            long begin = number(request, "begin");
            long end = number(request, "end");
            JsonArray answer = new JsonArray();
            List<JsonObject> rows = rows(server, "kfqrecord", request.get("userid"));
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("begintime").getAsLong()).reversed());
            for (JsonObject row : rows) {
                long time = row.get("begintime").getAsLong();
                if ((begin == 0 && end == 0 || time >= begin && time <= end)
                        && matches(row, request, "projectkind") && matches(row, request, "projectcode")
                        && (number(request, "stageindex") == 0 || number(request, "stageindex") == row.get("stageindex").getAsLong())) {
                    answer.add(row);
                }
            }
            return data(answer);
        });
        server.route("dboapi/KfqRecordDate", request -> {
            List<JsonObject> rows = rows(server, "kfqrecord", request.get("userid"));
            JsonObject answer = new JsonObject();
            for (String kind : new String[]{"BP", "FP", "SP"}) {
                JsonArray days = new JsonArray();
                for (LocalDate day : days(rows, kind, 0)) {
                    if (day.getYear() == number(request, "year") && day.getMonthValue() == number(request, "month")) {
                        days.add(day.getDayOfMonth());
                    }
                }
                answer.add(kind.toLowerCase() + "day", days);
            }
            return answer;
        });
        server.route("dboapi/KfqSaveRecord", request -> {
            JsonObject row = request.params.deepCopy();
            row.addProperty("begindate", row.get("begintime").getAsLong());
            server.table("kfqrecord").add(row);
            int stage = (int) number(request, "stageindex");
            return data(days(rows(server, "kfqrecord", request.get("userid")), request.get("projectkind"), stage).size());
        });
        server.route("dboapi/TjyProjectList", request -> {
            JsonArray answer = new JsonArray();
            for (JsonObject row : server.table("tjyproject")) {
                String owner = text(row, "userid");
                if ((owner == null || owner.equals(request.get("userid"))) && matches(row, request, "projectcode")) {
                    answer.add(row);
                }
            }
            return data(answer);
        });
        server.route("dboapi/TjySaveProject", request -> {
            JsonObject row = new JsonObject();
            String code = "U" + server.nextIndex("tjyproject", "number");
            row.addProperty("number", code.substring(1));
            row.addProperty("projectcode", code);
            row.addProperty("projectdesc", request.get("projectdesc"));
            row.addProperty("userid", request.get("userid"));
            row.add("param", JsonParser.parseString(request.get("param")));
            server.table("tjyproject").add(row);
            return data(code);
        });
        server.route("dboapi/TjySaveDrill", request -> {
            // the app sends the project's name URL-encoded
            JsonObject row = request.params.deepCopy();
            row.addProperty("projectdesc", URLDecoder.decode(String.valueOf(request.get("projectdesc")), StandardCharsets.UTF_8));
            server.table("tjyrecord").add(row);
            return data(1);
        });
        server.route("dboapi/TjyRecord", request -> {
            long begin = number(request, "begindate");
            long end = number(request, "enddate");
            JsonArray answer = new JsonArray();
            for (JsonObject row : rows(server, "tjyrecord", request.get("userid"))) {
                long time = row.get("begindate").getAsLong();
                if ((begin == 0 || time >= begin && time < end + 86400) && matches(row, request, "projectcode")) {
                    answer.add(row);
                }
            }
            return data(answer);
        });
        server.route("dboapi/TjyRecordCount", request -> {
            JsonArray answer = new JsonArray();
            List<JsonObject> rows = rows(server, "tjyrecord", request.get("userid"));
            for (JsonObject project : server.table("tjyproject")) {
                String code = text(project, "projectcode");
                JsonObject count = new JsonObject();
                count.addProperty("projectcode", code);
                count.addProperty("projectdesc", text(project, "projectdesc"));
                count.addProperty("count", rows.stream().filter(r -> code.equals(text(r, "projectcode"))).count());
                answer.add(count);
            }
            return data(answer);
        });
    }

    /** The user number of a phone, made on its first login. */
    private static long login(BackendServer server, String phone) {
        JsonObject row = server.find("kfquser", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            row.addProperty("userid", server.nextIndex("kfquser", "userid"));
            server.table("kfquser").add(row);
        }
        return row.get("userid").getAsLong();
    }

    private static JsonObject data(Object value) {
        JsonObject answer = new JsonObject();
        answer.add("data", value instanceof JsonElement ? (JsonElement) value : JsonParser.parseString(String.valueOf(value)));
        return answer;
    }

    private static List<JsonObject> rows(BackendServer server, String table, String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table(table)) {
            if (String.valueOf(user).equals(text(row, "userid"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The days (local dates) with records of the kind and, unless 0, the stage. */
    private static Set<LocalDate> days(List<JsonObject> rows, String kind, int stage) {
        Set<LocalDate> days = new TreeSet<>();
        for (JsonObject row : rows) {
            if (String.valueOf(kind).equals(text(row, "projectkind")) && (stage == 0 || stage == row.get("stageindex").getAsInt())) {
                days.add(Instant.ofEpochSecond(row.get("begintime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate());
            }
        }
        return days;
    }

    private static boolean matches(JsonObject row, Request request, String field) {
        String value = request.get(field);
        return value == null || value.equals(text(row, field));
    }

    private static long number(Request request, String name) {
        String value = request.get(name);
        return value == null ? 0 : Long.parseLong(value);
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
