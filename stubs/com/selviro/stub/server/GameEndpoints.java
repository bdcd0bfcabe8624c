/*
 * Part of the backend stand-in (BackendServer): the game API of the older clients
 * (GameAbstractHttpClient, v3/game/*, MessageDTO shape with the answer under "data"): a game's
 * score saved, the player's records, the quarter's ranking (each player's best, highest first)
 * and likes. Table gamerecord: gameId, gameType, score, duration, remark, userId, createTime,
 * zan, the ids of the players who liked it (zanBy) and the gift code once made (awardCode). Table
 * gameaward (seed): each game type's gift, won by a season best above its score. Table gameranking:
 * a player's rank switch per game type (isRanking 1: switched off, left out of the ranking).
 */
package com.selviro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selviro.stub.server.BackendServer.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class GameEndpoints {

    private static final String GAME = "gamerecord";
    private static final String AWARD = "gameaward";
    private static final String RANKING = "gameranking";

    private GameEndpoints() {
    }

    static void register(BackendServer server) {
        server.onMessage("v3/game/addGameRecord.v3", "data", request -> {
            JsonObject row = new JsonObject();
            row.addProperty("gameId", String.valueOf(server.nextIndex(GAME, "gameId")));
            row.addProperty("gameType", request.get("gameType"));
            row.addProperty("score", Integer.parseInt(request.need("score")));
            row.addProperty("duration", Integer.parseInt(request.need("duration")));
            row.addProperty("remark", request.get("remark"));
            row.addProperty("userId", request.need("userId"));
            row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            row.addProperty("zan", 0);
            row.add("zanBy", new JsonArray());
            server.table(GAME).add(row);
            return row;
        });
        server.onMessage("v3/game/queryGameRecord.v3", "data", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : ofType(server, request)) {
                if (request.need("userId").equals(row.get("userId").getAsString())) {
                    rows.add(0, row);
                }
            }
            return page(rows, request);
        });
        server.onMessage("v3/game/queryGameRanking.v3", "data", request -> {
            Map<String, JsonObject> best = new LinkedHashMap<>();
            for (JsonObject row : ofType(server, request)) {
                String user = row.get("userId").getAsString();
                boolean mine = user.equals(request.get("userId"));
                JsonObject rankSwitch = rankSwitch(server, user, request.get("gameType"));
                if (inQuarter(row, request.get("quarterTime"), request.get("quarter")) && (mine || !"1".equals(request.get("isme")))
                        && (rankSwitch == null || !"1".equals(rankSwitch.get("isRanking").getAsString()))
                        && (!best.containsKey(user) || row.get("score").getAsInt() > best.get(user).get("score").getAsInt())) {
                    best.put(user, row);
                }
            }
            List<JsonObject> ranking = new ArrayList<>();
            for (JsonObject row : best.values()) {
                ranking.add(rank(server, row, request.get("userId")));
            }
            ranking.sort(Comparator.comparingInt((JsonObject row) -> row.get("score").getAsInt()).reversed());
            return page(ranking, request);
        });
        server.onMessage("v3/game/backIsRanking.v3", "data", request -> {
            JsonObject row = rankSwitch(server, request.need("userId"), request.need("gameType"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", request.need("userId"));
                row.addProperty("gameType", request.need("gameType"));
                server.table(RANKING).add(row);
            }
            row.addProperty("isRanking", request.need("isRanking"));
            return row;
        });
        server.onMessage("v3/game/queryAward.v3", "data", request -> {
            JsonObject awards = new JsonObject();
            awards.add("liste", new JsonArray());
            for (JsonObject row : server.table(AWARD)) {
                if (String.valueOf(request.get("gameType")).equals(row.get("gameType").getAsString())) {
                    awards.getAsJsonArray("liste").add(row);
                }
            }
            return awards;
        });
        // the gift code of a record that beats its game's gift score, made once and kept
        server.route("v3/game/myGameAwardCode.v3", request -> {
            JsonObject row = server.find(GAME, "gameId", request.get("gameRecordId"));
            JsonObject award = row == null ? null : server.find(AWARD, "gameType", row.get("gameType").getAsString());
            JsonObject answer = new JsonObject();
            if (award == null || row.get("score").getAsInt() <= award.get("score").getAsInt()) {
                answer.addProperty("returnCode", "UNQUALIFY");
                answer.addProperty("returnMessage", "不符合领取资格");
                return answer;
            }
            if (!row.has("awardCode")) {
                row.addProperty("awardCode", String.format("%06d", server.nextIndex(GAME, "awardCode")));
            }
            answer.addProperty("returnCode", "SUCCESS");
            answer.addProperty("returnMessage", "成功");
            answer.add("data", row.get("awardCode"));
            return answer;
        });
        server.onMessage("v3/game/zanGameRecord.v3", "data", request -> {
            JsonObject row = server.find(GAME, "gameId", request.need("gameRecordId"));
            if (row == null) {
                throw new BackendServer.Failure(BackendServer.NOT_FOUND, "记录不存在");
            }
            JsonArray zanBy = row.getAsJsonArray("zanBy");
            JsonPrimitive user = new JsonPrimitive(request.need("userId"));
            if (!zanBy.remove(user)) {
                zanBy.add(user);
            }
            row.addProperty("zan", zanBy.size());
            return rank(server, row, request.get("userId"));
        });
    }

    private static List<JsonObject> ofType(BackendServer server, Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table(GAME)) {
            if (String.valueOf(request.get("gameType")).equals(row.get("gameType").getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The player's rank switch for the game type, or null while it was never set. */
    private static JsonObject rankSwitch(BackendServer server, String userId, String gameType) {
        for (JsonObject row : server.table(RANKING)) {
            if (userId.equals(row.get("userId").getAsString()) && String.valueOf(gameType).equals(row.get("gameType").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Whether the record was made in the quarter (1..4) of the year; no year or quarter: any. */
    private static boolean inQuarter(JsonObject row, String year, String quarter) {
        Calendar made = Calendar.getInstance();
        try {
            made.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(row.get("createTime").getAsString()));
        } catch (ParseException e) {
            return false;
        }
        return (year == null || year.equals(String.valueOf(made.get(Calendar.YEAR))))
                && (quarter == null || quarter.equals(String.valueOf(made.get(Calendar.MONTH) / 3 + 1)));
    }

    /** A ranking entry: the record, its player's name and mobile, and whether the asker liked it. */
    private static JsonObject rank(BackendServer server, JsonObject row, String asker) {
        JsonObject entry = row.deepCopy();
        entry.remove("zanBy");
        JsonObject usr = server.find(UsrEndpoints.USR, "usrid", row.get("userId").getAsString());
        if (usr != null) {
            entry.add("userName", usr.get("nickName"));
            entry.add("userMobile", usr.get("mobile"));
        }
        entry.addProperty("isZan", asker != null && row.getAsJsonArray("zanBy").contains(new JsonPrimitive(asker)) ? "Y" : "N");
        return entry;
    }

    /** {list: rows of the page} (page from 1, rows per page; none given: all). */
    private static JsonObject page(List<JsonObject> rows, Request request) {
        int size = request.get("rows") == null ? rows.size() : Integer.parseInt(request.get("rows"));
        int from = request.get("page") == null ? 0 : (Integer.parseInt(request.get("page")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return page;
    }
}
