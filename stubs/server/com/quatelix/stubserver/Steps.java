/* Part of the stand-in for the app's own API server (see ApiServer): hourly step rows, totals and ranking. */
package com.quatelix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Steps {
    /** Points for steps: one per 1000 steps of a day, at most this many a day. */
    static final int MAX_DAY_POINTS = 10;

    /** One hour of steps; the key is start_time, "yyyyMMddTHH0000Z". */
    static final class Row {
        String start, end;
        int steps, energy;
        double disMeters;
        long times;

        String day() {
            return start.substring(0, 8);
        }
    }

    /** userid -> start_time -> row; a row reported again replaces the earlier one. */
    static final Map<String, TreeMap<String, Row>> rows = new HashMap<String, TreeMap<String, Row>>();
    /** userid -> day -> points already given for that day. */
    static final Map<String, Map<String, Integer>> dayPoints = new HashMap<String, Map<String, Integer>>();
    /** users who take part in the ranking (isrank "1"), with the time of their last report. */
    static final Map<String, Long> ranked = new HashMap<String, Long>();

    private Steps() {
    }

    static void routes(Map<String, ApiServer.Route> routes) {
        routes.put("/datareport/move_report", Steps::report);
        routes.put("/datareport/movedetail", q -> {
            ApiServer.User u = ApiServer.user(q);
            String day = ApiServer.need(q, "statday");
            JsonObject res = totals(mine(u.userid), day, day);
            res.addProperty("time", Health.day(System.currentTimeMillis()));
            JsonArray list = new JsonArray();
            for (Row r : mine(u.userid).values()) {
                if (!r.day().equals(day)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("start_time", r.start);
                o.addProperty("end_time", r.end);
                o.addProperty("steps", String.valueOf(r.steps));
                o.addProperty("energy", String.valueOf(r.energy));
                o.addProperty("dis", Health.fmt(r.disMeters));
                o.addProperty("times", String.valueOf(r.times));
                list.add(o);
            }
            res.add("list", list);
            return res;
        });
        routes.put("/datareport/movestat", q -> {
            ApiServer.User u = ApiServer.user(q);
            String stat = ApiServer.need(q, "stattype");
            Calendar from = Calendar.getInstance();
            boolean byMonth = false;
            if ("week".equals(stat)) from.add(Calendar.DAY_OF_MONTH, -6);
            else if ("mon".equals(stat)) from.add(Calendar.DAY_OF_MONTH, -29);
            else if ("year".equals(stat)) {
                from.set(Calendar.DAY_OF_MONTH, 1);
                from.add(Calendar.MONTH, -11);
                byMonth = true;
            } else return new ApiServer.Reply(ApiServer.BAD_PARAM, "未知的统计类型 " + stat);
            String first = Health.day(from.getTimeInMillis()), last = Health.day(System.currentTimeMillis());
            JsonObject res = totals(mine(u.userid), first, last);
            res.add("list", periods(mine(u.userid), first, last, byMonth));
            return res;
        });
        routes.put("/datareport/moveRecords", q -> {
            ApiServer.User u = ApiServer.user(q);
            TreeMap<String, Row> mine = mine(u.userid);
            JsonObject res = totals(mine, "00000000", "99999999");
            JsonArray days = periods(mine, "00000000", "99999999", false);
            List<JsonElement> newest = new ArrayList<JsonElement>();
            for (JsonElement e : days) newest.add(e);
            Collections.reverse(newest);
            int size = Math.max(1, q.i("pageSize", 10));
            int from = (Math.max(1, q.i("pageIndex", 1)) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(newest.size(), from + size); i++) list.add(newest.get(i));
            res.addProperty("totalnum", String.valueOf(newest.size()));
            res.addProperty("pageSize", String.valueOf(size));
            res.addProperty("num", String.valueOf(list.size()));
            res.add("list", list);
            return res;
        });
        routes.put("/datareport/paiming", q -> {
            ApiServer.User u = ApiServer.user(q);
            String today = Health.day(System.currentTimeMillis());
            List<ApiServer.User> board = new ArrayList<ApiServer.User>();
            for (String id : ranked.keySet()) board.add(ApiServer.users.get(id));
            if (!board.contains(u)) board.add(u);
            Collections.sort(board, (a, b) -> {
                int c = Integer.compare(daySteps(b.userid, today), daySteps(a.userid, today));
                return c != 0 ? c : a.userid.compareTo(b.userid);
            });
            JsonObject res = new JsonObject();
            res.addProperty("mnickname", nick(u));
            res.addProperty("muserid", u.userid);
            res.addProperty("mavatar", u.pic);
            res.addProperty("mranking", String.valueOf(board.indexOf(u) + 1));
            res.addProperty("msteps", String.valueOf(daySteps(u.userid, today)));
            Long at = ranked.get(u.userid);
            res.addProperty("mtime", at == null ? "" : new SimpleDateFormat("HH:mm").format(at));
            res.addProperty("mdate", new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(20, board.size()); i++) {
                ApiServer.User o = board.get(i);
                JsonObject e = new JsonObject();
                e.addProperty("unickname", nick(o));
                e.addProperty("uuserid", o.userid);
                e.addProperty("uavatar", o.pic);
                e.addProperty("uranking", String.valueOf(i + 1));
                e.addProperty("usteps", String.valueOf(daySteps(o.userid, today)));
                list.add(e);
            }
            res.add("list", list);
            return res;
        });
    }

    private static Object report(Req q) {
        ApiServer.User u = ApiServer.user(q);
        JsonElement reports = q.p.get("reports");
        if (reports == null || !reports.isJsonArray()) return new ApiServer.Reply(ApiServer.BAD_PARAM, "缺少参数 reports");
        TreeMap<String, Row> mine = mine(u.userid);
        String lastDay = Health.day(System.currentTimeMillis());
        TreeMap<String, Boolean> days = new TreeMap<String, Boolean>();
        for (JsonElement e : reports.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Row r = new Row();
            r.start = str(o, "start_time");
            if (!r.start.matches("\\d{8}T\\d{6}Z")) return new ApiServer.Reply(ApiServer.BAD_PARAM, "start_time 有误: " + r.start);
            r.end = str(o, "end_time");
            r.steps = (int) num(o, "steps");
            r.energy = (int) Math.round(num(o, "energy"));
            r.disMeters = num(o, "dis"); // the app reports metres
            r.times = (long) num(o, "times");
            mine.put(r.start, r);
            days.put(r.day(), true);
        }
        if (!days.isEmpty()) lastDay = days.lastKey();
        if ("1".equals(q.s("isrank"))) ranked.put(u.userid, System.currentTimeMillis());
        // points for each day reported, added as the day's steps grow
        Map<String, Integer> given = dayPoints.get(u.userid);
        if (given == null) dayPoints.put(u.userid, given = new HashMap<String, Integer>());
        for (String d : days.keySet()) {
            int due = Math.min(MAX_DAY_POINTS, daySteps(u.userid, d) / 1000);
            Integer had = given.get(d);
            if (had == null || due > had) {
                u.score += due - (had == null ? 0 : had);
                given.put(d, due);
            }
        }
        int steps = daySteps(u.userid, lastDay);
        u.integral = String.valueOf(u.score);
        JsonObject day = totals(mine, lastDay, lastDay);
        int others = 0, below = 0;
        for (String id : rows.keySet()) {
            if (id.equals(u.userid)) continue;
            others++;
            if (daySteps(id, lastDay) < steps) below++;
        }
        JsonObject res = new JsonObject();
        res.addProperty("userid", u.userid);
        res.addProperty("steps_all", day.get("steps").getAsString());
        res.addProperty("score", u.integral);
        res.addProperty("per", (others == 0 ? 100 : below * 100 / others) + "%");
        res.addProperty("energy_all", day.get("energy").getAsString());
        res.addProperty("dis_all", day.get("dis").getAsString());
        res.addProperty("time_all", day.get("moveTime").getAsString());
        return res;
    }

    static String nick(ApiServer.User u) {
        return u.username == null || u.username.isEmpty() ? "用户" + u.userid : u.username;
    }

    static TreeMap<String, Row> mine(String userid) {
        TreeMap<String, Row> m = rows.get(userid);
        if (m == null) rows.put(userid, m = new TreeMap<String, Row>());
        return m;
    }

    static int daySteps(String userid, String day) {
        int n = 0;
        for (Row r : mine(userid).values()) if (r.day().equals(day)) n += r.steps;
        return n;
    }

    /** Totals over the days first..last (yyyyMMdd, inclusive): steps, energy, dis (m), moveTime (s). */
    static JsonObject totals(TreeMap<String, Row> mine, String first, String last) {
        int steps = 0, energy = 0;
        double dis = 0;
        long time = 0;
        String start = null, end = null;
        for (Row r : mine.values()) {
            if (r.day().compareTo(first) < 0 || r.day().compareTo(last) > 0) continue;
            steps += r.steps;
            energy += r.energy;
            dis += r.disMeters;
            time += r.times;
            if (start == null) start = r.start;
            end = r.end;
        }
        JsonObject o = new JsonObject();
        o.addProperty("steps", String.valueOf(steps));
        o.addProperty("energy", String.valueOf(energy));
        o.addProperty("dis", String.valueOf(Math.round(dis)));
        o.addProperty("moveTime", String.valueOf(time));
        o.addProperty("starttime", start == null ? "" : start);
        o.addProperty("endtime", end == null ? "" : end);
        return o;
    }

    /** Per day (or per month) sums over first..last, oldest first, only periods with steps. */
    static JsonArray periods(TreeMap<String, Row> mine, String first, String last, boolean byMonth) {
        TreeMap<String, double[]> sums = new TreeMap<String, double[]>();
        for (Row r : mine.values()) {
            if (r.day().compareTo(first) < 0 || r.day().compareTo(last) > 0) continue;
            String d = r.day();
            String key = byMonth ? d.substring(0, 4) + "-" + d.substring(4, 6) : d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
            double[] s = sums.get(key);
            if (s == null) sums.put(key, s = new double[3]);
            s[0] += r.steps;
            s[1] += r.energy;
            s[2] += r.disMeters;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("statday", e.getKey());
            o.addProperty("steps", (long) e.getValue()[0]);
            o.addProperty("energy", String.valueOf((long) e.getValue()[1]));
            o.addProperty("dis", Math.round(e.getValue()[2]));
            list.add(o);
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
