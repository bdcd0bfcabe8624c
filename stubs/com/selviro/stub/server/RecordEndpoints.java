/*
 * Part of the backend stand-in (BackendServer): the record endpoints that count or rank what the
 * record table (TableEndpoints' docmentrecord) holds: records per training type and per project,
 * game scores, the score ranking and the likes its rows got (table docmentscorelike); and the
 * older API's recovery records of a month.
 */
package com.selviro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selviro.stub.server.BackendServer.Failure;
import com.selviro.stub.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class RecordEndpoints {

    private static final String RECORD = "docmentrecord";
    /** A user's like of a record: docmentrecordcode and the user's docmentidx. */
    private static final String LIKE = "docmentscorelike";
    /**
     * The count fields of haier's RecordCountBean and of LoadRecordCountApi.Bean and the training
     * types each counts (a group counts the types that its record screen lists).
     */
    private static final Object[][] TYPE_COUNTS = {
            {"pdjpgcount", 11}, {"pdjbycount", 101}, {"yljxlcount", 201}, {"eljxlcount", 202},
            {"nlxlcount", 203}, {"kmjjhxlcount", 204}, {"jzxlcount", 205}, {"ylxnsjcount", 301},
            {"jpxnsjcount", 302}, {"hhxnsjcount", 303}, {"qgtccount", 304}, {"ydsccount", 305},
            {"pqttcount", 306}, {"zgfjcount", 401}, {"fzjkfcount", 402}, {"zdycount", 501},
            {"analgesiacount", 2301}, {"stressstagetrainingcount", 3101}, {"pressurefastmusclecount", 3105},
            {"slowpressuremusclecount", 3106}, {"stressfastslowmusclecount", 3107},
            {"thefirstorderofurinecontrolcount", 3108}, {"highorderurinecontrolcount", 3109},
            {"myoelectricfastmusclecount", 3201}, {"myoelectricslowmusclecount", 3202},
            {"myoelectricfastslowmusclecount", 3203}, {"highmyoelectricordercount", 3204},
            {"myoelectronicurinaryfirststagecount", 3301}, {"myoelectronicurinehighordercount", 3302},
            {"myoelectrictriggeringcount", 3401}, {"stressbiofeedbackcount", 3101, 3105, 3106, 3107, 3108, 3109},
            {"emgbiofeedbackcount", 3201, 3202, 3203, 3204}, {"urinationcount", 3301, 3302},
    };

    private final BackendServer server;

    private RecordEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        RecordEndpoints records = new RecordEndpoints(server);
        server.on("recordapi/WLGetProjectTypeID", records::countByType);
        server.on("recordapi/WLGetProject", records::countByProject);
        server.on("recordapi/BILoadDocmentScore", records::scores);
        server.on("recordapi/BISLoadDocmentScoreRanking", records::ranking);
        server.on("recordapi/BISaveDocmentScoreCount", request -> {
            String code = request.get("docmentrecordcode");
            String user = request.get("docmentrecorddocmentidx");
            JsonObject like = records.like(code, user);
            if ("2133".equals(request.get("defineid")) && like == null && server.find(RECORD, "tbidocmentrecordCode", code) != null) {
                like = new JsonObject();
                like.addProperty("docmentrecordcode", code);
                like.addProperty("docmentidx", user);
                server.table(LIKE).add(like);
            } else if ("2134".equals(request.get("defineid"))) {
                server.table(LIKE).remove(like);
            }
            return null;
        });
        server.onMessage("recovery/getRecords", "records", records::recoveryRecords);
    }

    /**
     * The member's recovery records (older API, table recoveryrecord) of the type and the month
     * asked for: startTimeYM "2026-05" or "2026-5" holds the days kept as "2026-5-7".
     */
    private List<JsonObject> recoveryRecords(Request request) throws Failure {
        String usrid = UsrEndpoints.byToken(server, request).get("usrid").getAsString();
        String type = request.get("recoveryType");
        String month = request.get("startTimeYM");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table("recoveryrecord")) {
            String day = text(row, "startTimeYMD");
            if (usrid.equals(text(row, "usrid")) && (type == null || type.equals(text(row, "recoveryType")))
                    && (month == null || day != null && yearMonth(day).equals(yearMonth(month)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Year and month of a date "2026-05(-07)" as numbers, so padded and unpadded dates compare. */
    static String yearMonth(String date) {
        String[] parts = date.split("-");
        return parts.length < 2 ? date : Integer.parseInt(parts[0].trim()) + "-" + Integer.parseInt(parts[1].trim());
    }

    /** The records of the user (tbidocmentrecordDocmentidx). */
    private List<JsonObject> records(String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table(RECORD)) {
            if (user != null && user.equals(text(row, "tbidocmentrecordDocmentidx"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Counts the records of the user that the request names, or whose token it carries. */
    private Object countByType(Request request) {
        JsonObject counts = new JsonObject();
        String user = request.get("projecttypeiddocmentidx");
        JsonObject signedIn = server.find("user", "docmenttoken", request.get("token"));
        List<JsonObject> rows = records(user == null && signedIn != null ? signedIn.get("docmentidx").getAsString() : user);
        for (Object[] count : TYPE_COUNTS) {
            List<String> types = Arrays.stream(count, 1, count.length).map(String::valueOf).collect(Collectors.toList());
            counts.addProperty((String) count[0], rows.stream()
                    .filter(row -> types.contains(text(row, "tbidocmentrecordProjecttypeid"))).count());
        }
        return counts;
    }

    private Object countByProject(Request request) {
        List<String> types = new ArrayList<>();
        JsonElement sent = request.params.get("projecttypeid");
        if (sent != null && sent.isJsonPrimitive() && sent.getAsString().startsWith("[")) {
            sent = JsonParser.parseString(sent.getAsString()); // a list sent as a form field
        }
        if (sent != null && sent.isJsonArray()) {
            sent.getAsJsonArray().forEach(type -> types.add(type.getAsString()));
        } else if (sent != null && !sent.isJsonNull()) {
            types.add(sent.getAsString());
        }
        Map<String, JsonObject> projects = new LinkedHashMap<>();
        for (JsonObject row : records(request.get("projectdocmentidx"))) {
            String type = text(row, "tbidocmentrecordProjecttypeid");
            if (!types.contains(type)) {
                continue;
            }
            JsonObject project = projects.computeIfAbsent(text(row, "tbidocmentrecordProjectcode"), code -> {
                JsonObject count = new JsonObject();
                count.addProperty("tbaprojectdesc", text(row, "tbidocmentrecordProjectdesc"));
                count.addProperty("twlprojectProjectcode", code);
                count.addProperty("twlprojectProjecttypeid", Integer.parseInt(type));
                return count;
            });
            add(project, "twlprojectCount");
            String state = String.valueOf(text(row, "tbidocmentrecordState"));
            if (state.equals("BIDRSTBT")) {
                add(project, "twlprojectBTCount");
            } else if (state.equals("BIDRSTFN")) {
                add(project, "twlprojectFNCount");
            }
        }
        return projects.values();
    }

    /** The user's records of the game kind; defineid 2132 asks for the highest only. */
    private Object scores(Request request) {
        List<JsonObject> rows = ofKind(records(request.get("docmentrecorddocmentidx")), request.get("docmentscorekind"));
        if ("2132".equals(request.get("defineid")) && !rows.isEmpty()) {
            return List.of(rows.stream().max(Comparator.comparingInt(row -> number(row, "tbidocmentscoreValue"))).get());
        }
        return rows;
    }

    /** The likes the record got (table docmentscorelike). */
    private Stream<JsonObject> likes(String code) {
        return server.table(LIKE).stream().filter(like -> code != null && code.equals(text(like, "docmentrecordcode")));
    }

    /** The like that the user gave the record, or null. */
    private JsonObject like(String code, String user) {
        return likes(code).filter(like -> String.valueOf(user).equals(text(like, "docmentidx"))).findFirst().orElse(null);
    }

    /**
     * Each user's best score of the game kind, highest first, with its likes (tbidocmentscoreCount)
     * and whether the asking user gave one (tbidocmentscorePraise 1).
     */
    private Object ranking(Request request) {
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject row : ofKind(server.table(RECORD), request.get("docmentscorekind"))) {
            String user = text(row, "tbidocmentrecordDocmentidx");
            if (!best.containsKey(user) || number(row, "tbidocmentscoreValue") > number(best.get(user), "tbidocmentscoreValue")) {
                best.put(user, row);
            }
        }
        List<JsonObject> ranking = new ArrayList<>();
        for (JsonObject row : best.values()) {
            JsonObject entry = new JsonObject();
            entry.add("tbidocmentscoreDocmentidx", row.get("tbidocmentrecordDocmentidx"));
            entry.add("tbidocmentscoreRecordcode", row.get("tbidocmentrecordCode"));
            entry.add("tbidocmentscoreKind", row.get("tbidocmentscoreKind"));
            entry.addProperty("tbidocmentscoreValue", number(row, "tbidocmentscoreValue"));
            String code = text(row, "tbidocmentrecordCode");
            entry.addProperty("tbidocmentscoreCount", likes(code).count());
            entry.addProperty("tbidocmentscorePraise", like(code, request.get("docmentrecorddocmentidx")) == null ? 0 : 1);
            entry.add("tbidocmentscoreParam", row.get("tbidocmentscoreParam"));
            ranking.add(entry);
        }
        ranking.sort(Comparator.comparingInt(row -> -number(row, "tbidocmentscoreValue")));
        return ranking;
    }

    private static List<JsonObject> ofKind(List<JsonObject> rows, String kind) {
        List<JsonObject> ofKind = new ArrayList<>();
        for (JsonObject row : rows) {
            if (kind != null && kind.equals(text(row, "tbidocmentscoreKind"))) {
                ofKind.add(row);
            }
        }
        return ofKind;
    }

    private static void add(JsonObject row, String field) {
        row.addProperty(field, number(row, field) + 1);
    }

    private static int number(JsonObject row, String field) {
        String text = text(row, field);
        return text == null ? 0 : (int) Double.parseDouble(text);
    }

    private static String text(JsonObject row, String field) {
        JsonElement cell = row.get(field);
        return cell == null || cell.isJsonNull() ? null : cell.getAsString();
    }
}
