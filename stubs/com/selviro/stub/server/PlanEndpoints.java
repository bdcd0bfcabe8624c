/*
 * Part of the backend stand-in (BackendServer): a recovery project's current treatment
 * (projectplanapi/BILoadOptionPlan). The user's choice per project is kept (table optionplan);
 * the answer gives the plan of table projectplan and how many of the user's records were made
 * under it.
 */
package com.selviro.stub.server;

import com.google.gson.JsonObject;

final class PlanEndpoints {

    private PlanEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("projectplanapi/BILoadOptionPlan", request -> {
            String user = request.need("docmentidx");
            String project = request.need("projectcode");
            JsonObject option = null;
            for (JsonObject row : server.table("optionplan")) {
                if (user.equals(row.get("docmentidx").getAsString()) && project.equals(row.get("projectcode").getAsString())) {
                    option = row;
                }
            }
            String plancode = request.get("plancode");
            if (plancode != null) {
                if (option == null) {
                    option = new JsonObject();
                    option.addProperty("docmentidx", user);
                    option.addProperty("projectcode", project);
                    server.table("optionplan").add(option);
                }
                option.addProperty("plancode", plancode);
            }
            JsonObject info = new JsonObject();
            JsonObject plan = option == null ? null : server.find("projectplan", "tbaprojectplanCode", option.get("plancode").getAsString());
            info.addProperty("plancode", plan == null ? 0 : plan.get("tbaprojectplanCode").getAsLong());
            info.addProperty("plandesc", plan == null ? "" : plan.get("tbaprojectplanDesc").getAsString());
            info.addProperty("totalquantity", plan == null ? 0 : plan.getAsJsonObject("planParamInfo").get("totalquantity").getAsInt());
            int count = 0;
            for (JsonObject record : server.table("docmentrecord")) {
                if (plan != null && record.has("tbaprojectPlancode") && record.has("tbidocmentrecordDocmentidx")
                        && info.get("plancode").getAsString().equals(record.get("tbaprojectPlancode").getAsString())
                        && user.equals(record.get("tbidocmentrecordDocmentidx").getAsString())) {
                    count++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("twlprojectplanFncount", count);
            answer.add("ooptionParamInfo", info);
            return answer;
        });
    }
}
