// Stand-in for the smart-toilet platform's HTTP API server (it cannot be had): answers the app's calls from its data file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import stubserver.StubData.Alarm;
import stubserver.StubData.Area;
import stubserver.StubData.Notice;
import stubserver.StubData.Point;
import stubserver.StubData.Reading;
import stubserver.StubData.Toilet;
import stubserver.StubData.User;
import stubserver.StubData.WorkOrder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The platform's HTTP API as the app's requesters call it, answering in the envelope {"code":0,"msg":...,"data":...}.
 * Every call but login needs the token header of a logged-in user. Publishing a work order pushes the work-order
 * message to the handler's MQTT topic when a broker URL is given.
 * <p>
 * Start: {@code java -cp <classes>:gson.jar:paho.jar stubserver.StubServer [port] [data file] [broker URL]}
 * (or -Dstub.port, -Dstub.data, -Dstub.broker); in-process: {@link #start(int, File, String)}.
 */
public final class StubServer {

    /** One endpoint's answer: the envelope's data, or an {@link ApiError}. */
    private interface Route {
        Object answer(Call call);
    }

    private static final class Endpoint {
        final String method;
        final boolean open;
        final Route route;

        Endpoint(String method, boolean open, Route route) {
            this.method = method;
            this.open = open;
            this.route = route;
        }
    }

    /** A refused call: a non-zero code and its message. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Call {
        final User user;
        final Map<String, String> params;

        Call(User user, Map<String, String> params) {
            this.user = user;
            this.params = params;
        }

        String opt(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        String need(String name) {
            String value = opt(name);
            if (value.isEmpty()) throw fail("缺少参数：" + name);
            return value;
        }

        int number(String name, int fallback) {
            String value = opt(name);
            try {
                return value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw fail("参数格式错误：" + name);
            }
        }
    }

    private final StubData data;
    private final String brokerUrl;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private MqttClient mqtt;

    private StubServer(int port, File dataFile, String brokerUrl) throws IOException {
        this.data = StubData.load(dataFile);
        this.brokerUrl = brokerUrl == null || brokerUrl.isEmpty() ? null : brokerUrl;
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the data file; brokerUrl null skips the MQTT push. */
    public static StubServer start(int port, File dataFile, String brokerUrl) throws IOException {
        return new StubServer(port, dataFile, brokerUrl);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's ApiConfig points at, e.g. http://127.0.0.1:8080 (the paths stand at its root). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (data) {
            if (mqtt != null) {
                try {
                    if (mqtt.isConnected()) mqtt.disconnect();
                    mqtt.close();
                } catch (MqttException ignored) {
                    // the broker may already be gone
                }
                mqtt = null;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        File dataFile = new File(args.length > 1 ? args[1] : System.getProperty("stub.data", "stubs/server/data.json"));
        String broker = args.length > 2 ? args[2] : System.getProperty("stub.broker");
        StubServer server = start(port, dataFile, broker);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stand-in server on " + server.baseUrl() + ", data " + dataFile + ", MQTT " + (server.brokerUrl == null ? "off" : server.brokerUrl));
    }

    //<editor-fold desc="HTTP">
    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                status = 404;
                throw new ApiError(404, "接口不存在");
            }
            if (!endpoint.method.equals(exchange.getRequestMethod())) throw new ApiError(405, "不支持的请求方式");
            Map<String, String> params = params(exchange);
            Object answer;
            synchronized (data) {
                User user = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
                if (!endpoint.open && user == null) throw new ApiError(401, "登录已失效，请重新登录");
                answer = endpoint.route.answer(new Call(user, params));
            }
            envelope.put("code", 0);
            envelope.put("msg", "成功");
            envelope.put("data", answer);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("code", 500);
            envelope.put("msg", "服务器内部错误");
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters, then the body's: a JSON object (upJson) or form fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody()).trim();
        if (body.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonPrimitive()) params.put(entry.getKey(), entry.getValue().getAsString());
                }
            } catch (JsonParseException | IllegalStateException e) {
                throw fail("请求参数格式错误");
            }
        } else {
            form(body, params);
        }
        return params;
    }

    private static void form(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static ApiError fail(String msg) {
        return new ApiError(1, msg);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** HttpPageModel: current, data, pageSize, total. */
    private static Map<String, Object> page(List<?> all, Call call) {
        int current = call.number("current", 1);
        int pageSize = call.number("pageSize", 20);
        if (current < 1 || pageSize < 1) throw fail("分页参数错误");
        int from = (int) Math.min((long) (current - 1) * pageSize, all.size());
        return map("current", current, "data", all.subList(from, Math.min(from + pageSize, all.size())), "pageSize", pageSize, "total", all.size());
    }

    private void get(String path, Route route) {
        endpoints.put(path, new Endpoint("GET", false, route));
    }

    private void post(String path, Route route) {
        endpoints.put(path, new Endpoint("POST", false, route));
    }
    //</editor-fold>

    private void routes() {
        endpoints.put("/user/login", new Endpoint("POST", true, this::login));
        get("/user/userMsg", c -> map("realName", c.user.realName, "role", c.user.role, "description", c.user.description));
        get("/user/userTenants", this::tenantUsers);

        get("/rtGroup/listRtGroup", this::areas);
        get("/toiletInfo/toiletByGroupId", this::toiletsOfArea);
        get("/toiletInfo/toiletById", this::units);
        get("/rtNodeValue/environment", c -> environment(toilet(c, c.need("toiletId"))));
        get("/rtNodeValue/nodeList", this::points);
        post("/rtNodeValue/control", this::control);
        get("/statistic/aiChart", this::chart);

        get("/workList/getWorkListNumber", this::workNumbers);
        get("/workList/getWorkLists", this::workOrders);
        get("/workList/getWorkListDetail", c -> workOrderDetail(workOrder(c)));
        post("/workList/publishWorkList", this::publish);
        post("/workList/updateBeginStatus", c -> advance(c, "1", "2", "工单不是待开始状态，不能开始"));
        post("/workList/updateEndStatus", c -> advance(c, "2", "3", "工单不是进行中状态，不能完成"));

        get("/notice/getTopThreeDayBestNewNotice", this::notices);
        get("/notice/getNoticeDetail", this::noticeDetail);
        post("/notice/updateReaded", this::readAll);
        post("/notice/updateSingleReaded", this::readOne);
    }

    //<editor-fold desc="User">
    /** LoginModel: username, idTenant, realName, role, token, loginTime, rtGroupId. */
    private Object login(Call call) {
        User user = data.user(call.opt("username"));
        if (user == null || !user.password.equals(call.opt("password"))) throw fail("用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        user.loginTime = StubData.now();
        return map("username", user.username, "idTenant", user.idTenant, "realName", user.realName, "role", user.role,
                "token", token, "loginTime", user.loginTime, "rtGroupId", user.rtGroupId);
    }

    /** The users of the caller's tenant as UserInfoModel (no password or token given out). */
    private Object tenantUsers(Call call) {
        call.need("username");
        String tenantId = call.need("tenantId");
        boolean known = false;
        for (StubData.Tenant tenant : data.tenants) known |= tenant.idTenant.equals(tenantId);
        if (!known) throw fail("租户不存在");
        if (!tenantId.equals(call.user.idTenant)) throw fail("无权查看其他租户的用户");
        List<Object> list = new ArrayList<>();
        for (User user : data.users) {
            if (!user.idTenant.equals(tenantId)) continue;
            list.add(map("idTenant", user.idTenant, "loginTime", user.loginTime == null ? "" : user.loginTime, "password", "",
                    "realName", user.realName, "role", user.role, "token", "", "type", user.type, "username", user.username));
        }
        return list;
    }
    //</editor-fold>

    //<editor-fold desc="Toilet">
    /** AreaChooseModel list of the caller's tenant, by showOrder. */
    private Object areas(Call call) {
        List<Area> areas = new ArrayList<>();
        for (Area area : data.areas) if (area.idTenant.equals(call.user.idTenant)) areas.add(area);
        areas.sort(Comparator.comparingInt(area -> Integer.parseInt(area.showOrder)));
        List<Object> list = new ArrayList<>();
        for (Area area : areas) {
            list.add(map("idTenant", area.idTenant, "parent", area.parent, "showOrder", area.showOrder, "idRtGroup", area.idRtGroup,
                    "name", area.name, "type", area.type, "remark", area.remark));
        }
        return list;
    }

    /** ToiletByAreaModel list: toiletId, name. */
    private Object toiletsOfArea(Call call) {
        String groupId = call.need("groupId");
        Area area = null;
        for (Area each : data.areas) if (each.idRtGroup.equals(groupId) && each.idTenant.equals(call.user.idTenant)) area = each;
        if (area == null) throw fail("区域不存在");
        List<Object> list = new ArrayList<>();
        for (Toilet toilet : data.toilets) if (groupId.equals(toilet.groupId)) list.add(map("toiletId", toilet.toiletId, "name", toilet.name));
        return list;
    }

    /** A toilet or unit of the caller's tenant. */
    private Toilet toilet(Call call, String toiletId) {
        Toilet toilet = data.toilet(toiletId);
        Area area = toilet == null ? null : data.areaOf(toilet);
        if (area == null || !area.idTenant.equals(call.user.idTenant)) throw fail("厕所不存在");
        return toilet;
    }

    private static String env(Toilet toilet, String key) {
        return toilet.env == null ? null : toilet.env.get(key);
    }

    /** Today's people so far, from the readings; the sensor value where there are none. */
    private String todayPeople(Toilet toilet) {
        Reading reading = data.reading(toilet.toiletId, "67", 0);
        return reading == null ? env(toilet, "people") : format(dayValue(reading, "67", LocalTime.now().getHour()));
    }

    /** ToiletUnitModel list of a toilet, each with its environmentMsg and open alarms. */
    private Object units(Call call) {
        Toilet parent = toilet(call, call.need("toiletId"));
        List<Object> list = new ArrayList<>();
        for (Toilet unit : data.toilets) {
            if (!parent.toiletId.equals(unit.parentId)) continue;
            List<String> alarms = new ArrayList<>();
            for (Alarm alarm : data.alarms) if (alarm.open && alarm.toiletId.equals(unit.toiletId)) alarms.add(alarm.content);
            Map<String, Object> environment = map("temperature", env(unit, "temperature"), "humidity", env(unit, "humidity"),
                    "airQuality", env(unit, "airQuality"), "usedCount", env(unit, "usedCount"), "people", todayPeople(unit),
                    "h2s", env(unit, "h2s"), "nh3", env(unit, "nh3"), "pm25", env(unit, "pm25"), "alarmMsgList", alarms);
            list.add(map("toiletId", unit.toiletId, "parentId", unit.parentId, "name", unit.name, "type", unit.type, "score", unit.score,
                    "warnLevel", unit.warnLevel, "worker", unit.worker, "environmentMsg", environment));
        }
        return list;
    }

    /** ToiletEnvironmentModel of a toilet unit. */
    private Object environment(Toilet toilet) {
        return map("usedCount", env(toilet, "usedCount"), "people", todayPeople(toilet), "temperature", env(toilet, "temperature"),
                "humidity", env(toilet, "humidity"), "nh3", env(toilet, "nh3"), "h2s", env(toilet, "h2s"), "pm25", env(toilet, "pm25"),
                "PM1Point0", env(toilet, "PM1Point0"), "PM10", env(toilet, "PM10"), "airQuality", env(toilet, "airQuality"));
    }

    private static Map<String, Object> point(Point point) {
        return map("nodeId", point.nodeId, "description", point.description, "linkCut", point.linkCut, "disabled", point.disabled,
                "nodeCategory", point.nodeCategory, "curIntValue", point.curIntValue, "curValue", point.curValue);
    }

    /** DetectionPointControlModel list of a toilet unit. */
    private Object points(Call call) {
        Toilet toilet = toilet(call, call.need("toiletId"));
        List<Object> list = new ArrayList<>();
        for (Point point : data.points) if (point.toiletId.equals(toilet.toiletId)) list.add(point(point));
        return list;
    }

    /** Switches a detection point ("1" open, "0" closed), refused for a disabled or disconnected one. */
    private Object control(Call call) {
        Toilet toilet = toilet(call, call.need("toiletId"));
        String nodeId = call.need("nodeId");
        String value = call.need("nodeValue");
        Point point = null;
        for (Point each : data.points) if (each.toiletId.equals(toilet.toiletId) && each.nodeId.equals(nodeId)) point = each;
        if (point == null) throw fail("监测点不存在");
        if ("1".equals(point.disabled)) throw fail("该监测点已停用，不能控制");
        if ("1".equals(point.linkCut)) throw fail("该监测点已断开连接，不能控制");
        if (!"0".equals(value) && !"1".equals(value)) throw fail("控制值无效");
        point.curIntValue = value;
        point.curValue = value;
        return point(point);
    }

    /**
     * Chart points x/y of nodeCategory 67 (people, summed) or 2 (temperature, averaged): dateType 11 today by hour
     * (x = hour) in todayData, 2 this week by day (x = 0 Monday .. 6 Sunday) in weekData, 31 this month by day
     * (x = day of month - 1) in monthData; only hours and days that have readings, up to now.
     */
    private Object chart(Call call) {
        Toilet toilet = toilet(call, call.need("toiletId"));
        String category = call.need("nodeCategory");
        String dateType = call.need("dateType");
        if (!"67".equals(category) && !"2".equals(category)) throw fail("不支持的统计项");
        LocalDate today = LocalDate.now();
        int hourNow = LocalTime.now().getHour();
        List<Object> points = new ArrayList<>();
        if ("11".equals(dateType)) {
            Reading reading = data.reading(toilet.toiletId, category, 0);
            for (int hour = 0; reading != null && hour <= hourNow && hour < reading.hourly.length; hour++) {
                points.add(map("x", hour, "y", reading.hourly[hour]));
            }
            return map("todayData", points);
        }
        boolean week = "2".equals(dateType);
        if (!week && !"31".equals(dateType)) throw fail("不支持的统计周期");
        for (LocalDate day = week ? today.with(DayOfWeek.MONDAY) : today.withDayOfMonth(1); !day.isAfter(today); day = day.plusDays(1)) {
            Reading reading = data.reading(toilet.toiletId, category, ChronoUnit.DAYS.between(day, today));
            if (reading == null) continue;
            int x = week ? day.getDayOfWeek().getValue() - 1 : day.getDayOfMonth() - 1;
            points.add(map("x", x, "y", dayValue(reading, category, day.equals(today) ? hourNow : 23)));
        }
        return map(week ? "weekData" : "monthData", points);
    }

    private static double dayValue(Reading reading, String category, int lastHour) {
        double sum = 0;
        int hours = Math.min(lastHour + 1, reading.hourly.length);
        for (int hour = 0; hour < hours; hour++) sum += reading.hourly[hour];
        if ("67".equals(category) || hours == 0) return sum;
        return Math.round(sum / hours * 10) / 10.0;
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
    //</editor-fold>

    //<editor-fold desc="Work orders">
    private static boolean unfinished(WorkOrder order) {
        return "1".equals(order.status) || "2".equals(order.status);
    }

    /** The caller's work orders: published by or handled by the caller. */
    private List<WorkOrder> ownOrders(User user) {
        List<WorkOrder> list = new ArrayList<>();
        for (WorkOrder order : data.workOrders) {
            if (order.idTenant.equals(user.idTenant) && (user.username.equals(order.opUsername) || user.username.equals(order.publishUsername))) {
                list.add(order);
            }
        }
        return list;
    }

    /** AllWorkStatisticalCountModel: today's count, today's unfinished and finished, all unfinished, of the caller's orders. */
    private Object workNumbers(Call call) {
        String today = LocalDate.now().toString();
        int count = 0, unfinished = 0, finished = 0, allUnfinished = 0;
        for (WorkOrder order : ownOrders(call.user)) {
            boolean isToday = order.createTime.startsWith(today);
            if (isToday) count++;
            if (isToday && unfinished(order)) unfinished++;
            if (isToday && "3".equals(order.status)) finished++;
            if (unfinished(order)) allUnfinished++;
        }
        return map("count", String.valueOf(count), "unfinished", String.valueOf(unfinished), "finished", String.valueOf(finished),
                "allUnfinished", String.valueOf(allUnfinished));
    }

    private String toiletName(WorkOrder order) {
        Toilet toilet = data.toilet(order.idToilet);
        return toilet == null ? "" : data.fullName(toilet);
    }

    /**
     * Page of WorkOrderModel of the caller's orders: status 0 unfinished or 1/2/3, name = the handler's username,
     * flag 1 newest first (also the default), flag 2 the unfinished ones by nearest deadline.
     */
    private Object workOrders(Call call) {
        String flag = call.opt("flag");
        String status = call.opt("status");
        String name = call.opt("name");
        if (!flag.isEmpty() && !"1".equals(flag) && !"2".equals(flag)) throw fail("筛选条件无效");
        if (!status.isEmpty() && !status.matches("[0-3]")) throw fail("工单状态无效");
        List<WorkOrder> orders = new ArrayList<>();
        for (WorkOrder order : ownOrders(call.user)) {
            if ("0".equals(status) && !unfinished(order)) continue;
            if (status.matches("[1-3]") && !status.equals(order.status)) continue;
            if (!name.isEmpty() && !name.equals(order.opUsername)) continue;
            if ("2".equals(flag) && !unfinished(order)) continue;
            orders.add(order);
        }
        if ("2".equals(flag)) {
            orders.sort(Comparator.comparing(order -> order.deadLine));
        } else {
            orders.sort(Collections.reverseOrder(Comparator.comparing(order -> order.createTime)));
        }
        List<Object> list = new ArrayList<>();
        for (WorkOrder order : orders) {
            list.add(map("id", order.id, "publishRealName", order.publishRealName, "title", order.title, "toiletName", toiletName(order),
                    "createTime", order.createTime, "status", order.status));
        }
        return page(list, call);
    }

    /** A work order of the caller's tenant by the id parameter. */
    private WorkOrder workOrder(Call call) {
        String id = call.need("id");
        for (WorkOrder order : data.workOrders) if (order.id.equals(id) && order.idTenant.equals(call.user.idTenant)) return order;
        throw fail("工单不存在");
    }

    /** WorkOrderDetailModel. */
    private Object workOrderDetail(WorkOrder order) {
        Toilet toilet = data.toilet(order.idToilet);
        Area area = toilet == null ? null : data.areaOf(toilet);
        return map("id", order.id, "idToilet", order.idToilet, "title", order.title, "createTime", order.createTime,
                "groupName", area == null ? "" : area.name, "toiletName", toiletName(order), "publishRealName", order.publishRealName,
                "opUsername", order.opUsername, "opRealName", order.opRealName, "deadLine", order.deadLine, "priority", order.priority,
                "status", order.status, "remark", order.remark);
    }

    /**
     * Publishes a waiting work order from the caller to the handler opUsername (deadLine in epoch milliseconds), adds
     * the handler's work-order notice and pushes the MQTT message to the handler's topic.
     */
    private Object publish(Call call) {
        String title = call.need("title");
        String deadLine = call.need("deadLine");
        Toilet toilet = toilet(call, call.need("idToilet"));
        User handler = data.user(call.need("opUsername"));
        if (handler == null || !handler.idTenant.equals(call.user.idTenant)) throw fail("执行人不存在");
        String priority = call.need("priority");
        if (!deadLine.matches("\\d+")) throw fail("截止时间无效");

        WorkOrder order = new WorkOrder();
        List<String> ids = new ArrayList<>();
        for (WorkOrder each : data.workOrders) ids.add(each.id);
        order.id = StubData.nextId(ids);
        order.idTenant = call.user.idTenant;
        order.title = title;
        order.idToilet = toilet.toiletId;
        order.publishUsername = call.user.username;
        order.publishRealName = call.user.realName;
        order.opUsername = handler.username;
        order.opRealName = handler.realName;
        order.priority = priority;
        order.remark = call.opt("remark");
        order.status = "1";
        order.createTime = StubData.now();
        order.deadLine = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(deadLine)), ZoneId.systemDefault()).format(StubData.MINUTE);
        data.workOrders.add(order);

        Notice notice = new Notice();
        ids.clear();
        for (Notice each : data.notices) ids.add(each.id);
        notice.id = StubData.nextId(ids);
        notice.username = handler.username;
        notice.type = "2";
        notice.objId = order.id;
        notice.content = call.user.realName + "给您派发了工单：" + title;
        notice.status = "1";
        notice.createTime = order.createTime;
        data.notices.add(notice);

        push(handler.username, order.id);
        return map("id", order.id);
    }

    /** Begin (waiting -> processing) or end (processing -> completed), only by the order's handler. */
    private Object advance(Call call, String from, String to, String wrongStatus) {
        WorkOrder order = workOrder(call);
        if (!call.user.username.equals(order.opUsername)) throw fail("只有工单执行人可以操作该工单");
        if (!from.equals(order.status)) throw fail(wrongStatus);
        order.status = to;
        return map("id", order.id, "status", order.status);
    }

    /** MqttMessageModel {msgId, msgtype "2", content WorkOrderMqttContentModel {workListId, sendTime}} to "/user/" + username. */
    private void push(String username, String workOrderId) {
        if (brokerUrl == null) return;
        Map<String, Object> message = map("msgId", UUID.randomUUID().toString(), "msgtype", "2",
                "content", map("workListId", workOrderId, "sendTime", StubData.now()));
        try {
            if (mqtt == null) mqtt = new MqttClient(brokerUrl, "toilet-stub-server-" + UUID.randomUUID(), new MemoryPersistence());
            if (!mqtt.isConnected()) {
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(true);
                options.setConnectionTimeout(5);
                mqtt.connect(options);
            }
            MqttMessage mqttMessage = new MqttMessage(gson.toJson(message).getBytes(StandardCharsets.UTF_8));
            mqttMessage.setQos(1);
            mqtt.publish("/user/" + username, mqttMessage);
        } catch (MqttException e) {
            System.err.println("stand-in server: MQTT push to " + brokerUrl + " failed: " + e);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Notices">
    /** A notice of the caller by the id parameter. */
    private Notice notice(Call call) {
        String id = call.need("id");
        for (Notice notice : data.notices) if (notice.id.equals(id) && notice.username.equals(call.user.username)) return notice;
        throw fail("通知不存在");
    }

    /**
     * Page of the caller's notices of a type (1 alarm, 2 work order) in day groups, newest first: NoticeListModel
     * {topThreeDay: yyyy-MM-dd, noticeListVO: [{id, objId, content, mmdd, hhmm, status}]}; current and pageSize count
     * notices, and the notices of the page are grouped by day.
     */
    @SuppressWarnings("unchecked")
    private Object notices(Call call) {
        String type = call.need("type");
        if (!"1".equals(type) && !"2".equals(type)) throw fail("通知类型无效");
        List<Notice> notices = new ArrayList<>();
        for (Notice notice : data.notices) if (notice.username.equals(call.user.username) && notice.type.equals(type)) notices.add(notice);
        notices.sort(Collections.reverseOrder(Comparator.comparing(notice -> notice.createTime)));
        Map<String, Object> page = page(notices, call);
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Notice notice : (List<Notice>) page.get("data")) {
            days.computeIfAbsent(notice.createTime.substring(0, 10), day -> new ArrayList<>()).add(map("id", notice.id, "objId", notice.objId,
                    "content", notice.content, "mmdd", notice.createTime.substring(5, 10), "hhmm", notice.createTime.substring(11, 16),
                    "status", notice.status));
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> day : days.entrySet()) groups.add(map("topThreeDay", day.getKey(), "noticeListVO", day.getValue()));
        page.put("data", groups);
        return page;
    }

    /** AlarmInfoDetailModel: createTime, content, toiletName (of the alarm's unit, or of the work order). */
    private Object noticeDetail(Call call) {
        Notice notice = notice(call);
        String toiletName = "";
        if ("1".equals(notice.type) && data.toilet(notice.objId) != null) toiletName = data.fullName(data.toilet(notice.objId));
        for (WorkOrder order : data.workOrders) if ("2".equals(notice.type) && order.id.equals(notice.objId)) toiletName = toiletName(order);
        return map("createTime", notice.createTime, "content", notice.content, "toiletName", toiletName);
    }

    /** Marks all the caller's notices read; answers how many were unread. */
    private Object readAll(Call call) {
        int count = 0;
        for (Notice notice : data.notices) {
            if (notice.username.equals(call.user.username) && "1".equals(notice.status)) {
                notice.status = "2";
                count++;
            }
        }
        return count;
    }

    private Object readOne(Call call) {
        Notice notice = notice(call);
        notice.status = "2";
        return map("id", notice.id, "status", notice.status);
    }
    //</editor-fold>
}
