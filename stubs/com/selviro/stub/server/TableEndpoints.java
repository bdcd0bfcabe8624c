/*
 * Part of the backend stand-in (BackendServer): the data-driven endpoints of the record, project,
 * knowledge and device APIs. Each line of ENDPOINTS names a path (after haier/ or mmk/), what it
 * does, its table and one more column. A request parameter is kept under the field the app reads:
 * PREFIXES turn docmentrecordprojecttypeid into tbidocmentrecordProjecttypeid; other parameters
 * keep their names; a record's begin and end, sent in ms, are kept as the date and time texts that
 * the record lists read.
 *   save   keeps the parameters as a row; the parameter of the last column (the code) names the
 *          row to update, else the row gets the next code; answers the row and the code again
 *          under its field name in lower case (tbidocmentrecordcode).
 *   keep   saves as save does and answers no data (the project save, which the app reads as Void).
 *   list   answers the rows that hold the field of the last column, if one is given, and match
 *          every sent parameter that the row holds.
 *   load   answers the first such row, else code 6003.
 *   delete removes such rows.
 *   check  refuses content that holds a word of the table (field of the last column).
 * The project lists and the project parameters are worked out in register (tbaprojectapi).
 * A line with a fifth column is one of the older APIs (the OkHttp clients): its answer has the
 * MessageDTO shape with the data under that key (BackendServer.onMessage), its rows belong to the
 * member whose token the request carries (field usrid), and load answers nothing when no row
 * matches.
 */
package com.selviro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.selviro.stub.server.BackendServer.Endpoint;
import com.selviro.stub.server.BackendServer.Failure;
import com.selviro.stub.server.BackendServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TableEndpoints {

    static final String[][] ENDPOINTS = {
            // path, action, table, code parameter (save) / field the rows hold (others)
            {"recordapi/BISaveDocmentRecord", "save", "docmentrecord", "docmentrecordcode"},
            {"recordapi/BISetDocmentInStruct", "save", "docmentrecord", "docmentrecordcode"},
            {"recordapi/BILoadDocmentRecord", "list", "docmentrecord", ""},
            {"recordapi/BILoadDocmentSchedule", "list", "docmentrecord", ""},
            {"recordapi/BILoadDocmentReport", "load", "docmentrecord", ""},
            {"recordapi/BILoadDocmentData", "load", "docmentrecord", ""},
            {"tbaprojectapi/BASaveProject", "keep", "project", "projectcode"},
            {"tbaprojectapi/BADeleteProject", "delete", "project", ""},
            {"tbaknowledgeapi/BALoadKnowledge", "list", "knowledge", ""},
            {"deviceapi/BILoadAuthDevice", "load", "authdevice", ""},
            {"tlgdeviceeapi/BISaveTlgdevice", "save", "tlgdevice", "devicecode"},
            {"userapi/ACDetectionContent", "check", "sensitiveword", "word"},
            {"feedbackapi/BISaveFeedback", "save", "tease", ""},
            {"hospitalapi/BILoadHospital", "list", "hospital", ""},
            {"appointmentapi/BISaveAppointment", "save", "appointment", ""},
            {"appointmentapi/BILoadAppointment", "list", "appointment", ""},
            {"schemeapi/BILoadDocmentScheme", "list", "docmentscheme", ""},
            {"schemeapi/BILoadDocmentSchemeStage", "list", "docmentschemestage", ""},
            {"schemeapi/BILoadDocmentSchemeStageProject", "list", "docmentschemestageproject", ""},
            {"projectplanapi/BILoadProjectPlan", "list", "projectplan", ""},
            // the older APIs: path, action, table, code parameter / field, MessageDTO data key
            {"exercise/saveModeExercise", "save", "exercise", "", "data"},
            {"exercise/findExercise", "list", "exercise", "", "list"},
            {"exercise/savePlan", "save", "exerciseplan", "usrid", "data"},
            {"exercise/getPlan", "load", "exerciseplan", "", ""},
            {"recovery/saveRecord", "save", "recoveryrecord", "", "data"},
            {"comm/feedback", "save", "feedback", "", "data"},
    };

    /** Parameter prefix, field prefix; the longer prefix first. */
    static final String[][] PREFIXES = {
            {"docmentrecord", "tbidocmentrecord"},
            {"docmentschemestageproject", "tbidocmentschemestageproject"},
            {"docmentschemestage", "tbidocmentschemestage"},
            {"docmentscheme", "tbidocmentscheme"},
            {"docmentscore", "tbidocmentscore"},
            {"docmentreport", "tbidocmentreport"},
            {"docmentdata", "tbidocmentdata"},
            {"projectparam", "tbaprojectParam"},
            {"project", "tbaproject"},
            {"knowledge", "tbaknowledge"},
            {"device", "tbidevice"},
    };

    /** Parameters that say how to call, not what is kept or looked for. */
    private static final List<String> NOT_DATA = List.of("defineid", "token");

    private final BackendServer server;
    private final String table;
    private final String last;
    private final boolean older;

    private TableEndpoints(BackendServer server, String table, String last, boolean older) {
        this.server = server;
        this.table = table;
        this.last = last;
        this.older = older;
    }

    static void register(BackendServer server) {
        for (String[] line : ENDPOINTS) {
            TableEndpoints endpoints = new TableEndpoints(server, line[2], line[3], line.length > 4);
            Endpoint endpoint;
            switch (line[1]) {
                case "save":
                    endpoint = endpoints::save;
                    break;
                case "keep":
                    endpoint = request -> {
                        endpoints.save(request);
                        return null;
                    };
                    break;
                case "list":
                    endpoint = endpoints::matching;
                    break;
                case "load":
                    endpoint = endpoints::load;
                    break;
                case "delete":
                    endpoint = request -> {
                        server.table(line[2]).removeAll(endpoints.matching(request));
                        return null;
                    };
                    break;
                default:
                    endpoint = endpoints::check;
            }
            if (endpoints.older) {
                server.onMessage(line[0], line[4], request -> {
                    request.params.add("usrid", UsrEndpoints.byToken(server, request).get("usrid"));
                    return endpoint.data(request);
                });
            } else {
                server.on(line[0], endpoint);
            }
        }
        server.on("systemmessageapi/BILoadSystemMessage", request -> systemMessages(server, request));
        TableEndpoints projects = new TableEndpoints(server, "project", "", false);
        server.on("tbaprojectapi/BALoadProject", request -> {
            // a type's projects: those of the type, then the user's own (saved with the type as typeid)
            List<JsonObject> rows = projects.matching(request);
            String type = request.get("projectaccode");
            if (type != null) {
                Request own = new Request();
                own.params.addProperty("projecttypeid", type);
                for (JsonObject row : projects.matching(own)) {
                    if (!rows.contains(row) && !row.has("tbaprojectLevel")) {
                        rows.add(row);
                    }
                }
            }
            return rows;
        });
        server.on("tbaprojectapi/BALoadProjectParam", request -> {
            // the parameter lists: a saved template's own, a system project's device parameters (tens)
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : projects.matching(request)) {
                JsonElement param = row.get("tbaprojectParam");
                if (param != null && param.getAsString().trim().startsWith("[")) {
                    rows.add(row);
                } else if (row.has("tbaprojectParamParam")) {
                    JsonObject copy = row.deepCopy();
                    copy.addProperty("tbaprojectParam", JsonParser.parseString(row.get("tbaprojectParamParam").getAsString())
                            .getAsJsonObject().get("tens").toString());
                    rows.add(copy);
                }
            }
            return rows;
        });
    }

    /**
     * The system messages (table systemmessage): loadtype 0 answers them all, 1 marks the one of
     * totsystemmessagecode read and answers it, 2 marks them all read and answers them.
     */
    private static Object systemMessages(BackendServer server, Request request) {
        String type = String.valueOf(request.get("loadtype"));
        String code = request.get("totsystemmessagecode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table("systemmessage")) {
            if (type.equals("1") && !row.get("totsystemmessageCode").getAsString().equals(code)) {
                continue;
            }
            if (!type.equals("0")) {
                row.addProperty("systemmessagestate", 1);
            }
            rows.add(row);
        }
        return rows;
    }

    /** The row field of a parameter. */
    static String field(String param) {
        for (String[] prefix : PREFIXES) {
            if (param.startsWith(prefix[0]) && param.length() > prefix[0].length()) {
                String rest = param.substring(prefix[0].length());
                return prefix[1] + Character.toUpperCase(rest.charAt(0)) + rest.substring(1);
            }
        }
        return param;
    }

    private Object save(Request request) {
        String codeField = field(last);
        String code = request.get(last);
        JsonObject row = server.find(table, codeField, code);
        if (row == null) {
            row = new JsonObject();
            if (!last.isEmpty()) {
                row.addProperty(codeField, code != null ? code : String.valueOf(server.nextIndex(table, codeField)));
            }
            server.table(table).add(row);
        }
        for (Map.Entry<String, JsonElement> param : request.params.entrySet()) {
            if (!NOT_DATA.contains(param.getKey()) && !param.getKey().equals(last)) {
                row.add(field(param.getKey()), clock(param.getKey(), param.getValue()));
            }
        }
        if (table.equals("docmentrecord")) {
            row.add("tbidocmentrecordDevicemodelname", deviceModel(row));
        }
        JsonObject answer = row.deepCopy();
        if (!last.isEmpty()) {
            answer.add(codeField.toLowerCase(), row.get(codeField));
        }
        return answer;
    }

    /**
     * The device a record lists (tbidocmentrecordDevicemodelname): the model its save names,
     * haier's docmentrecorddevicemodel, else the devicemodel of its device parameters.
     */
    private static JsonElement deviceModel(JsonObject record) {
        JsonElement model = record.get("tbidocmentrecordDevicemodel");
        JsonElement param = record.get("tbidocmentrecordDeviceparam");
        if ((model == null || model.isJsonNull()) && param != null && param.isJsonPrimitive() && param.getAsString().startsWith("{")) {
            model = JsonParser.parseString(param.getAsString()).getAsJsonObject().get("devicemodel");
        }
        return model;
    }

    /** A record's begin and end, sent in ms, kept as the date (yyyy-MM-dd) and time (HH:mm:ss) that the record lists read. */
    private static JsonElement clock(String param, JsonElement value) {
        Matcher clock = Pattern.compile("docmentrecord(?:begin|end)(date|time)").matcher(param);
        if (!clock.matches() || !value.isJsonPrimitive() || !value.getAsString().matches("\\d{12,}")) {
            return value;
        }
        return new JsonPrimitive(new SimpleDateFormat(clock.group(1).equals("date") ? "yyyy-MM-dd" : "HH:mm:ss")
                .format(new Date(Long.parseLong(value.getAsString()))));
    }

    private List<JsonObject> matching(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table(table)) {
            boolean matches = last.isEmpty() || row.has(last);
            for (String param : request.params.keySet()) {
                JsonElement cell = row.get(field(param));
                String value = request.get(param);
                // an empty parameter filters nothing
                if (!NOT_DATA.contains(param) && value != null && !value.isEmpty() && cell != null && !cell.isJsonNull()
                        && !value.equals(cell.isJsonPrimitive() ? cell.getAsString() : cell.toString())) {
                    matches = false;
                }
            }
            if (matches) {
                rows.add(row);
            }
        }
        return rows;
    }

    private Object load(Request request) throws Failure {
        List<JsonObject> rows = matching(request);
        if (rows.isEmpty() && !older) {
            throw new Failure(BackendServer.NOT_FOUND, "找不到该数据");
        }
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Object check(Request request) throws Failure {
        String content = String.valueOf(request.get("content"));
        for (JsonObject row : server.table(table)) {
            if (row.has(last) && content.contains(row.get(last).getAsString())) {
                throw new Failure(BackendServer.FAILED, "内容含有敏感词");
            }
        }
        return null;
    }
}
