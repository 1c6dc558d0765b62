/* Part of the stand-in for the app's own API server (see ApiServer): health readings, stored and aggregated. */
package com.quatelix.stubserver;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Health {
    static final List<String> NAMES = Arrays.asList("bloodPressure", "temperature", "bloodGlucose", "oxygen", "ECG", "weight");
    /** Points a reading earns, once per indicator and day. */
    static final int READING_POINTS = 5;

    static final class Reading {
        String userid, name, value, isalarm, judge;
        long time;
    }

    static final List<Reading> readings = new ArrayList<Reading>();

    private Health() {
    }

    static void routes(Map<String, ApiServer.Route> routes) {
        routes.put("/health/dataReport", Health::report);
        routes.put("/health/healthCondition", q -> {
            ApiServer.User u = ApiServer.user(q);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (String name : NAMES) {
                Reading last = null;
                for (Reading r : readings) {
                    if (r.userid.equals(u.userid) && r.name.equals(name)) last = r;
                }
                if (last == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("name", name);
                o.addProperty("value", last.value);
                o.addProperty("isalarm", last.isalarm);
                o.addProperty("judge", last.judge);
                o.addProperty("product_url", ApiServer.baseUrl + "/html/product?name=" + name);
                list.add(o);
            }
            return one("list", list);
        });
        routes.put("/health/typeCount", Health::typeCount);
        routes.put("/health/healthRecords", q -> {
            ApiServer.User u = ApiServer.user(q);
            String type = ApiServer.need(q, "type");
            List<Reading> mine = new ArrayList<Reading>();
            for (Reading r : readings) {
                if (r.userid.equals(u.userid) && r.name.equals(type)) mine.add(r);
            }
            Collections.reverse(mine); // newest first
            int size = Math.max(1, q.i("pageSize", 10));
            int from = (Math.max(1, q.i("pageIndex", 1)) - 1) * size;
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (int i = from; i < Math.min(mine.size(), from + size); i++) {
                Reading r = mine.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("hid", r.name);
                o.addProperty("time", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(r.time));
                o.addProperty("isalarm", r.isalarm);
                o.addProperty("judge", r.judge);
                o.addProperty("value", r.value);
                if ("weight".equals(r.name)) {
                    double[] v = numbers(r.value);
                    o.addProperty("weight", fmt(v[0]));
                    if (v.length > 1) o.addProperty("bmi", fmt(v[1]));
                }
                list.add(o);
            }
            JsonObject res = new JsonObject();
            res.addProperty("type", type);
            res.addProperty("stattype", "all");
            res.addProperty("totalnum", String.valueOf(mine.size()));
            res.addProperty("pageSize", String.valueOf(size));
            res.addProperty("num", String.valueOf(list.size()));
            res.add("list", ApiServer.GSON.toJsonTree(list));
            return res;
        });
    }

    private static Object report(Req q) {
        ApiServer.User u = ApiServer.user(q);
        String name = ApiServer.need(q, "name");
        if (!NAMES.contains(name)) return new ApiServer.Reply(ApiServer.BAD_PARAM, "未知的检测指标 " + name);
        String value = ApiServer.need(q, "value");
        if (numbers(value).length == 0) return new ApiServer.Reply(ApiServer.BAD_PARAM, "测量数值有误");
        Reading r = new Reading();
        r.userid = u.userid;
        r.name = name;
        r.value = value;
        r.isalarm = q.s("isalarm").isEmpty() ? "0" : q.s("isalarm");
        r.judge = q.s("judge");
        r.time = parseTime(q.s("collect_time"));
        boolean first = true;
        for (Reading o : readings) {
            if (o.userid.equals(u.userid) && o.name.equals(name) && day(o.time).equals(day(r.time))) first = false;
        }
        readings.add(r);
        Collections.sort(readings, (a, b) -> Long.compare(a.time, b.time));
        if (first) u.score += READING_POINTS;
        u.integral = String.valueOf(u.score);
        JsonObject res = new JsonObject();
        res.addProperty("isadd", first ? "1" : "0");
        res.addProperty("score", u.integral);
        return res;
    }

    /** Per day over the last 7 (week) or 30 (mon) days, per month over the last 12 (year); only periods with readings. */
    private static Object typeCount(Req q) {
        ApiServer.User u = ApiServer.user(q);
        String type = ApiServer.need(q, "type");
        String stat = ApiServer.need(q, "stattype");
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        String pattern;
        if ("week".equals(stat)) {
            from.add(Calendar.DAY_OF_MONTH, -6);
            pattern = "yyyy-MM-dd";
        } else if ("mon".equals(stat)) {
            from.add(Calendar.DAY_OF_MONTH, -29);
            pattern = "yyyy-MM-dd";
        } else if ("year".equals(stat)) {
            from.set(Calendar.DAY_OF_MONTH, 1);
            from.add(Calendar.MONTH, -11);
            pattern = "yyyy-MM";
        } else {
            return new ApiServer.Reply(ApiServer.BAD_PARAM, "未知的统计类型 " + stat);
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        Map<String, List<Reading>> periods = new LinkedHashMap<String, List<Reading>>();
        for (Reading r : readings) {
            if (!r.userid.equals(u.userid) || !r.name.equals(type) || r.time < from.getTimeInMillis()) continue;
            String key = f.format(r.time);
            if (!periods.containsKey(key)) periods.put(key, new ArrayList<Reading>());
            periods.get(key).add(r);
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Map.Entry<String, List<Reading>> e : periods.entrySet()) {
            List<Reading> rs = e.getValue();
            Reading last = rs.get(rs.size() - 1);
            double[] firsts = new double[rs.size()];
            double hsum = 0, lsum = 0;
            int pairs = 0;
            for (int i = 0; i < rs.size(); i++) {
                double[] v = numbers(rs.get(i).value);
                firsts[i] = v[0];
                if (v.length > 1) {
                    hsum += v[0];
                    lsum += v[1];
                    pairs++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("hid", type);
            o.addProperty("statday", e.getKey());
            o.addProperty("value", last.value);
            o.addProperty("isalarm", last.isalarm);
            o.addProperty("judge", last.judge);
            o.addProperty("data", fmt(median(firsts)));
            if (pairs > 0 && !"weight".equals(type)) {
                o.addProperty("hdata", fmt(hsum / pairs));
                o.addProperty("ldata", fmt(lsum / pairs));
            }
            if ("weight".equals(type)) {
                o.addProperty("weight", fmt(median(firsts)));
                if (pairs > 0) o.addProperty("bmi", fmt(lsum / pairs));
            }
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.addProperty("type", type);
        res.addProperty("stattype", stat);
        res.addProperty("totalnum", String.valueOf(list.size()));
        res.add("list", ApiServer.GSON.toJsonTree(list));
        return res;
    }

    /** The numbers of a value such as "120/80", "37.6" or "50/21.3". */
    static double[] numbers(String value) {
        List<Double> out = new ArrayList<Double>();
        for (String part : value.split("/")) {
            try {
                out.add(Double.parseDouble(part.trim()));
            } catch (NumberFormatException e) {
                return new double[0];
            }
        }
        double[] d = new double[out.size()];
        for (int i = 0; i < d.length; i++) d[i] = out.get(i);
        return d;
    }

    static double median(double[] v) {
        double[] s = v.clone();
        Arrays.sort(s);
        return s.length % 2 == 1 ? s[s.length / 2] : (s[s.length / 2 - 1] + s[s.length / 2]) / 2;
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(java.util.Locale.US, "%.1f", d);
    }

    static long parseTime(String s) {
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm"}) {
            try {
                return new SimpleDateFormat(p).parse(s).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return System.currentTimeMillis();
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd").format(time);
    }

    static JsonObject one(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, ApiServer.GSON.toJsonTree(value));
        return o;
    }
}
