// Stands in for the backend server (accounts, SMS codes, AI engine lists, game records, shop and
// orders) behind com.torvomex.http.RetrofitClient. It is a local stand-in, not that sign-in,
// billing and game server: state lives in memory, seeded from stubs/data, and nothing pays orders.
package stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torvomex.entities.AboutUsResponse;
import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.entities.LoginRequest;
import com.torvomex.entities.OrderRequest;
import com.torvomex.entities.OrderResponse;
import com.torvomex.entities.ProSkuResponse;
import com.torvomex.entities.RegisterRequest;
import com.torvomex.entities.SendCodeRequest;
import com.torvomex.entities.SendSMSResponse;
import com.torvomex.entities.SgfRequest;
import com.torvomex.entities.SgfResponse;
import com.torvomex.entities.SkuResponse;
import com.torvomex.entities.UserAiTypeRequest;
import com.torvomex.entities.UserAiTypeResponse;
import com.torvomex.entities.UserCoinLogResponse;
import com.torvomex.entities.UserInfoResponse;
import com.torvomex.entities.UserInternalCoin;
import com.torvomex.entities.UserInternalVip;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

/**
 * The backend stand-in: the routes RetrofitClient's jobs call, on the JDK's HTTP server, JSON in
 * snake_case through fastjson with the same naming as RetrofitClient. {@link #main} serves
 * 127.0.0.1:8080 (or the port given); tests use {@link #start(int)}, {@link #getCode(String)} and
 * {@link #markOrderPaid(long)}.
 */
public class ApiServer {

    /** Seed data, relative to the working directory (the project directory under Maven). */
    private static final String DATA_DIR = "stubs/data";
    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int SKU_VIP = 1;
    private static final int SKU_COIN = 2;
    private static final int SKU_PRO = 3;
    private static final int STATUS_UNPAID = 1;
    private static final int STATUS_PAID = 2;

    private final SerializeConfig serializeConfig = new SerializeConfig();
    private final ParserConfig parserConfig = new ParserConfig();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Random random = new Random();

    private final HttpServer server;
    private final ExecutorService executor;

    private AboutUsResponse about;
    private List<AibotTypeResponse> aiTypes;
    /** SKUs by id, with their kind (SKU_VIP, SKU_COIN, SKU_PRO). */
    private final Map<Integer, SkuResponse> skus = new HashMap<>();
    private final Map<Integer, Integer> skuKinds = new HashMap<>();
    private List<SkuResponse> vipSkus;
    private List<SkuResponse> coinSkus;
    private List<ProSkuResponse> proSkus;
    private List<SgfResponse> sharedSgfs;
    /** SGF texts of shared and uploaded records by record id (one id space). */
    private final Map<Long, String> sgfTexts = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** Last code sent to each phone. */
    private final Map<String, String> codes = new HashMap<>();
    private long nextId;
    private long serial;

    private ApiServer(int port) throws IOException {
        serializeConfig.propertyNamingStrategy = PropertyNamingStrategy.SnakeCase;
        parserConfig.propertyNamingStrategy = PropertyNamingStrategy.SnakeCase;
        loadSeed(new File(DATA_DIR));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer apiServer = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + apiServer.getPort()
                + " (demo user 13800138000 / 123456)");
    }

    /** Starts a server on the port (0: a free one), seeded from stubs/data. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last code sent to that phone, or null. */
    public synchronized String getCode(String phone) {
        return codes.get(phone);
    }

    /** Sets the about record's version, so a test can offer a newer version. */
    public synchronized void setAboutVersion(int version) {
        about.setVersion(version);
    }

    /**
     * Marks the order paid (status 2) and grants what its SKU gives: a VIP or pro record running
     * from now for the SKU's days, or the coins. For tests only: no route pays an order.
     */
    public synchronized void markOrderPaid(long orderId) {
        for (Account account : accounts) {
            for (OrderResponse order : account.orders) {
                if (order.getId() != orderId) {
                    continue;
                }
                if (order.getStatus() == STATUS_PAID) {
                    return;
                }
                Date now = new Date();
                order.setStatus(STATUS_PAID);
                order.setPayTime(timeFormat.format(now));
                if (order.getSkuType() == SKU_COIN) {
                    UserInternalCoin coin = new UserInternalCoin();
                    coin.setId(nextId++);
                    coin.setName(order.getSkuName());
                    coin.setCoin(order.getCoin() + order.getGiveCoin());
                    coin.setOriginalCoin(order.getCoin() + order.getGiveCoin());
                    account.coins.add(coin);
                    addCoinLog(account, 1, order.getCoin(), now);
                    if (order.getGiveCoin() > 0) {
                        addCoinLog(account, 11, order.getGiveCoin(), now);
                    }
                } else {
                    UserInternalVip vip = new UserInternalVip();
                    vip.setId(nextId++);
                    vip.setName(order.getSkuName());
                    vip.setCoin(order.getCoin());
                    vip.setOriginalCoin(order.getCoin());
                    vip.setStartTime(timeFormat.format(now));
                    vip.setEndTime(timeFormat.format(new Date(now.getTime() + order.getVipDay() * 86400000L)));
                    (order.getSkuType() == SKU_PRO ? account.pros : account.vips).add(vip);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    private void addCoinLog(Account account, int source, long addCoin, Date time) {
        UserCoinLogResponse log = new UserCoinLogResponse();
        log.setId(account.coinLog.stream().mapToInt(UserCoinLogResponse::getId).max().orElse(0) + 1);
        log.setCreateTime(time.getTime());
        log.setSource(source);
        log.setSubtractCoin(0L);
        log.setAddCoin(addCoin);
        account.coinLog.add(log);
    }

    // ---------------------------------------------------------------- seed data

    private void loadSeed(File dir) throws IOException {
        if (!dir.isDirectory()) {
            throw new IOException("seed data not found: " + dir.getAbsolutePath()
                    + " (run from the project directory)");
        }
        about = read(dir, "about.json", "about", new TypeReference<AboutUsResponse>() {}.getType());
        aiTypes = read(dir, "ai_types.json", "ai_types", new TypeReference<List<AibotTypeResponse>>() {}.getType());
        vipSkus = read(dir, "skus.json", "vip", new TypeReference<List<SkuResponse>>() {}.getType());
        coinSkus = read(dir, "skus.json", "coin", new TypeReference<List<SkuResponse>>() {}.getType());
        proSkus = read(dir, "skus.json", "pro", new TypeReference<List<ProSkuResponse>>() {}.getType());
        vipSkus.forEach(sku -> putSku(sku, SKU_VIP));
        coinSkus.forEach(sku -> putSku(sku, SKU_COIN));
        proSkus.forEach(sku -> putSku(sku, SKU_PRO));
        sharedSgfs = read(dir, "sgfs.json", "sgfs", new TypeReference<List<SgfResponse>>() {}.getType());
        sharedSgfs.forEach(this::keepSgfText);
        List<Account> users = read(dir, "users.json", "users", new TypeReference<List<Account>>() {}.getType());
        accounts.addAll(users);
        long max = 0;
        for (SgfResponse sgf : sharedSgfs) {
            max = Math.max(max, sgf.getId());
        }
        for (Account account : accounts) {
            account.analyses.forEach(this::keepSgfText);
            max = Math.max(max, account.userId);
            for (SgfResponse sgf : account.analyses) {
                max = Math.max(max, sgf.getId());
            }
            for (UserInternalVip vip : account.vips) {
                max = Math.max(max, vip.getId());
            }
            for (UserInternalVip pro : account.pros) {
                max = Math.max(max, pro.getId());
            }
            for (UserInternalCoin coin : account.coins) {
                max = Math.max(max, coin.getId());
            }
            for (UserAiTypeResponse aiType : account.aiTypes) {
                max = Math.max(max, aiType.getId());
            }
            for (OrderResponse order : account.orders) {
                max = Math.max(max, order.getId());
            }
        }
        nextId = max + 1;
    }

    private <T> T read(File dir, String file, String key, Type type) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, file).toPath()), StandardCharsets.UTF_8);
        JSONObject object = JSON.parseObject(text);
        return JSON.parseObject(object.getString(key), type, parserConfig);
    }

    private void putSku(SkuResponse sku, int kind) {
        skus.put(sku.getId(), sku);
        skuKinds.put(sku.getId(), kind);
    }

    /** Moves the record's SGF text into sgfTexts and fills its game fields from it. */
    private void keepSgfText(SgfResponse record) {
        sgfTexts.put((long) record.getId(), record.getSgf());
        SgfText.fill(record, record.getSgf());
        record.setSgf(null);
    }

    // ---------------------------------------------------------------- HTTP

    /** A failed request: its status and the message the client shows. */
    private static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request and what the answer carries besides its body. */
    private static class Call {
        HttpExchange exchange;
        String method;
        String[] path;
        Map<String, String> query = new HashMap<>();
        String body;
        String authToken;
        String contentType = JSON_TYPE;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String contentType = JSON_TYPE;
        String authToken = null;
        byte[] body;
        try {
            Call call = new Call();
            call.exchange = exchange;
            call.method = exchange.getRequestMethod();
            call.path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/+");
            for (int i = 0; i < call.path.length; i++) {
                call.path[i] = decode(call.path[i]);
            }
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        call.query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
            call.body = readBody(exchange.getRequestBody());
            String answer;
            synchronized (this) {
                Object result = route(call);
                answer = result instanceof String ? (String) result : JSON.toJSONString(result, serializeConfig);
            }
            body = answer.getBytes(StandardCharsets.UTF_8);
            contentType = call.contentType;
            authToken = call.authToken;
        } catch (ApiError e) {
            status = e.status;
            body = message(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = message("服务器内部错误");
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (authToken != null) {
            exchange.getResponseHeaders().set("Auth", authToken);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] message(String text) {
        JSONObject error = new JSONObject();
        error.put("message", text);
        return error.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static ApiError notFound() {
        return new ApiError(404, "接口不存在");
    }

    /** Answers a String as it is (with call.contentType), anything else as JSON. */
    private Object route(Call call) throws ApiError {
        String[] p = call.path;
        if (p.length < 2 || !"v2".equals(p[0])) {
            throw notFound();
        }
        String m = call.method;
        String sub = p.length > 2 ? p[2] : null;
        switch (p[1]) {
            case "user":
                if (p.length > 3) {
                    break;
                }
                if ("POST".equals(m) && "sendCode".equals(sub)) {
                    return sendCode(call);
                } else if ("POST".equals(m) && "login".equals(sub)) {
                    return login(call);
                } else if ("POST".equals(m) && sub == null) {
                    return register(call);
                } else if ("DELETE".equals(m) && sub == null) {
                    return logout(call);
                } else if ("GET".equals(m) && sub != null) {
                    return getUser(call, sub);
                } else if ("PUT".equals(m) && sub != null) {
                    return updateUser(call, sub);
                }
                break;
            case "about":
                if ("GET".equals(m) && p.length == 2) {
                    return about;
                }
                break;
            case "ai":
                if ("GET".equals(m) && "type".equals(sub) && p.length <= 4) {
                    return aiTypes(call, p.length == 4 ? p[3] : null);
                }
                break;
            case "userAiType":
                if (p.length == 2 && "GET".equals(m)) {
                    return userAiTypes(call);
                } else if (p.length == 2 && "POST".equals(m)) {
                    return addUserAiType(call);
                } else if (p.length == 3 && "PUT".equals(m)) {
                    return updateUserAiType(call, sub);
                } else if (p.length == 3 && "DELETE".equals(m)) {
                    return deleteUserAiType(call, sub);
                }
                break;
            case "sgf":
                if (p.length == 2 && "GET".equals(m)) {
                    return sharedSgfList(call);
                }
                break;
            case "analysis":
                if (p.length == 2 && "GET".equals(m)) {
                    return analysisList(call);
                } else if (p.length == 2 && "POST".equals(m)) {
                    return addAnalysis(call);
                }
                break;
            case "file":
                if (p.length == 3 && "GET".equals(m)) {
                    return sgfFile(call, sub);
                }
                break;
            case "avatars":
                if (p.length == 3 && "GET".equals(m)) {
                    throw new ApiError(404, "头像不存在");
                }
                break;
            case "sku":
                if (p.length == 3 && "GET".equals(m)) {
                    return skuList(call, sub);
                }
                break;
            case "orderWx":
                if (p.length == 2 && "POST".equals(m)) {
                    return addOrder(call);
                } else if (p.length == 3 && "GET".equals(m)) {
                    return getOrder(call, sub);
                }
                break;
            case "order":
                if (p.length == 2 && "GET".equals(m)) {
                    return orderList(call);
                } else if (p.length == 3 && "GET".equals(m)) {
                    return getOrder(call, sub);
                }
                break;
            case "userCoinLog":
                if (p.length == 2 && "GET".equals(m)) {
                    return coinLog(call);
                }
                break;
            default:
                break;
        }
        throw notFound();
    }

    // ---------------------------------------------------------------- request helpers

    /** The account of the request's Auth token; 401 without a known one. */
    private Account auth(Call call) throws ApiError {
        String token = call.exchange.getRequestHeaders().getFirst("Auth");
        Account account = token == null ? null : tokens.get(token);
        if (account == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        call.authToken = token;
        return account;
    }

    private <T> T body(Call call, Class<T> type) throws ApiError {
        T value;
        try {
            value = JSON.parseObject(call.body, type, parserConfig);
        } catch (RuntimeException e) {
            value = null;
        }
        if (value == null) {
            throw new ApiError(400, "请求格式不正确");
        }
        return value;
    }

    private static long number(String text, long otherwise) throws ApiError {
        if (text == null || text.isEmpty()) {
            return otherwise;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数格式不正确：" + text);
        }
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Newest first (descending id); cursor 0 is the first page, a cursor above 0 answers the
     * records with an id below it; at most pageSize records.
     */
    private static <T> List<T> page(List<T> items, ToLongFunction<T> id, Call call, Predicate<T> filter)
            throws ApiError {
        long cursor = number(call.query.get("id"), 0);
        long pageSize = number(call.query.get("pageSize"), DEFAULT_PAGE_SIZE);
        if (pageSize <= 0) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        return items.stream()
                .filter(filter)
                .filter(item -> cursor <= 0 || id.applyAsLong(item) < cursor)
                .sorted(Comparator.comparingLong(id).reversed())
                .limit(pageSize)
                .collect(Collectors.toList());
    }

    private static Predicate<SgfResponse> keyword(Call call) {
        String keyword = call.query.get("keyword");
        if (empty(keyword)) {
            return sgf -> true;
        }
        String word = keyword.trim().toLowerCase();
        return sgf -> contains(sgf.getPb(), word) || contains(sgf.getPw(), word) || contains(sgf.getGn(), word);
    }

    private static boolean contains(String text, String word) {
        return text != null && text.toLowerCase().contains(word);
    }

    private Account accountByPhone(String phone) {
        for (Account account : accounts) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    /** Checks the code against the last one sent to the phone and uses it up. */
    private void useCode(String phone, String code) throws ApiError {
        if (empty(code)) {
            throw new ApiError(400, "请输入验证码");
        }
        if (!code.trim().equals(codes.get(phone))) {
            throw new ApiError(400, "验证码错误");
        }
        codes.remove(phone);
    }

    private String newToken(Call call, Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        call.authToken = token;
        return token;
    }

    private static UserInfoResponse userInfo(Account account) {
        UserInfoResponse info = new UserInfoResponse();
        info.setUserId(account.userId);
        info.setPhone(account.phone);
        info.setVips(account.vips);
        info.setPros(account.pros);
        info.setCoins(account.coins);
        return info;
    }

    /** True while some record (of that name, when given) has an endTime after now. */
    private boolean running(List<UserInternalVip> records, String name) {
        Date now = new Date();
        for (UserInternalVip record : records) {
            if ((name == null || name.equals(record.getName())) && record.getEndTime() != null) {
                try {
                    if (timeFormat.parse(record.getEndTime()).after(now)) {
                        return true;
                    }
                } catch (ParseException e) {
                    // a record without a readable end time does not count
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode(Call call) throws ApiError {
        SendCodeRequest request = body(call, SendCodeRequest.class);
        String phone = request.getPhone();
        if (empty(phone)) {
            throw new ApiError(400, "请输入手机号");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        SendSMSResponse response = new SendSMSResponse();
        response.setSerialNumber(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format(Locale.ROOT, "%04d", ++serial));
        // 短信网关的部分：在控制台打印手机号和验证码
        System.out.println("[SMS] phone " + phone + " code " + code + " serial " + response.getSerialNumber());
        return response;
    }

    private Object register(Call call) throws ApiError {
        RegisterRequest request = body(call, RegisterRequest.class);
        String phone = request.getPhone();
        if (empty(phone)) {
            throw new ApiError(400, "请输入手机号");
        }
        if (accountByPhone(phone) != null) {
            throw new ApiError(400, "该手机号已注册");
        }
        if (empty(request.getPassWord())) {
            throw new ApiError(400, "请输入密码");
        }
        useCode(phone, request.getCode());
        Account account = new Account();
        account.userId = nextId++;
        account.phone = phone;
        account.passWord = request.getPassWord();
        accounts.add(account);
        newToken(call, account);
        return userInfo(account);
    }

    private Object login(Call call) throws ApiError {
        LoginRequest request = body(call, LoginRequest.class);
        String phone = request.getPhone();
        if (empty(phone)) {
            throw new ApiError(400, "请输入手机号");
        }
        Account account = accountByPhone(phone);
        if (!empty(request.getCode())) {
            if (account == null) {
                throw new ApiError(400, "该手机号未注册");
            }
            useCode(phone, request.getCode());
        } else if (account == null || request.getPassWord() == null
                || !request.getPassWord().equals(account.passWord)) {
            throw new ApiError(400, "手机号或密码错误");
        }
        newToken(call, account);
        return userInfo(account);
    }

    private Object logout(Call call) throws ApiError {
        auth(call);
        tokens.remove(call.authToken);
        call.authToken = null;
        return new JSONObject();
    }

    private Account ownUser(Call call, String userId) throws ApiError {
        Account account = auth(call);
        if (number(userId, -1) != account.userId) {
            throw new ApiError(403, "无权访问该用户");
        }
        return account;
    }

    private Object getUser(Call call, String userId) throws ApiError {
        return userInfo(ownUser(call, userId));
    }

    private Object updateUser(Call call, String userId) throws ApiError {
        Account account = ownUser(call, userId);
        RegisterRequest request = body(call, RegisterRequest.class);
        if (empty(request.getPassWord()) && empty(request.getPhone())) {
            throw new ApiError(400, "没有要修改的内容");
        }
        if (!empty(request.getPhone())) {
            Account other = accountByPhone(request.getPhone());
            if (other != null && other != account) {
                throw new ApiError(400, "该手机号已注册");
            }
            useCode(request.getPhone(), request.getCode());
            account.phone = request.getPhone();
        }
        if (!empty(request.getPassWord())) {
            account.passWord = request.getPassWord();
        }
        return userInfo(account);
    }

    // ---------------------------------------------------------------- AI types

    /** kind null: the types the user may add (by the vip / pro flags); "analyze" / "genmove": all of that kind. */
    private Object aiTypes(Call call, String kind) throws ApiError {
        auth(call);
        boolean vip = "true".equals(call.query.get("vip"));
        boolean pro = "true".equals(call.query.get("pro"));
        Predicate<AibotTypeResponse> filter;
        if (kind == null) {
            filter = type -> (!type.isVip() || vip) && (!type.isPro() || pro);
        } else if ("analyze".equals(kind)) {
            filter = AibotTypeResponse::isAnalyze;
        } else if ("genmove".equals(kind)) {
            filter = AibotTypeResponse::isGenmove;
        } else {
            throw notFound();
        }
        return aiTypes.stream().filter(filter).collect(Collectors.toList());
    }

    private Object userAiTypes(Call call) throws ApiError {
        Account account = auth(call);
        return account.aiTypes.stream()
                .sorted(Comparator.comparingLong(UserAiTypeResponse::getPriority).thenComparingLong(UserAiTypeResponse::getId))
                .collect(Collectors.toList());
    }

    private Object addUserAiType(Call call) throws ApiError {
        Account account = auth(call);
        UserAiTypeRequest request = body(call, UserAiTypeRequest.class);
        AibotTypeResponse type = null;
        for (AibotTypeResponse candidate : aiTypes) {
            if (candidate.getId() == request.getAiTypeId()) {
                type = candidate;
            }
        }
        if (type == null) {
            throw new ApiError(404, "AI 类型不存在");
        }
        if (type.isVip() && !running(account.vips, null)) {
            throw new ApiError(403, "该 AI 仅限 VIP 会员使用");
        }
        if (type.isPro() && !running(account.pros, null)) {
            throw new ApiError(403, "该 AI 仅限知境专业版用户使用");
        }
        for (UserAiTypeResponse own : account.aiTypes) {
            if (own.getAiTypeId() == type.getId()) {
                throw new ApiError(400, "该 AI 已添加");
            }
        }
        UserAiTypeResponse record = new UserAiTypeResponse();
        record.setId(nextId++);
        record.setAiTypeId(type.getId());
        record.setUserId(account.userId);
        record.setPriority(request.getPriority());
        record.setCreateTime(timeFormat.format(new Date()));
        record.setAiTypeName(type.getName());
        record.setAiTypes(type.getType());
        account.aiTypes.add(record);
        return record;
    }

    private UserAiTypeResponse ownAiType(Account account, String id) throws ApiError {
        long recordId = number(id, -1);
        for (UserAiTypeResponse record : account.aiTypes) {
            if (record.getId() == recordId) {
                return record;
            }
        }
        throw new ApiError(404, "记录不存在");
    }

    private Object updateUserAiType(Call call, String id) throws ApiError {
        Account account = auth(call);
        UserAiTypeResponse record = ownAiType(account, id);
        record.setPriority(body(call, UserAiTypeRequest.class).getPriority());
        return record;
    }

    private Object deleteUserAiType(Call call, String id) throws ApiError {
        Account account = auth(call);
        account.aiTypes.remove(ownAiType(account, id));
        return new JSONObject();
    }

    // ---------------------------------------------------------------- game records

    private Object sharedSgfList(Call call) throws ApiError {
        String host = call.exchange.getRequestHeaders().getFirst("Host");
        if (empty(host)) {
            host = "127.0.0.1:" + getPort();
        }
        List<SgfResponse> list = page(sharedSgfs, SgfResponse::getId, call, keyword(call));
        for (SgfResponse sgf : list) {
            sgf.setSgfUrl("http://" + host + "/v2/file/" + sgf.getId());
        }
        return list;
    }

    private Object analysisList(Call call) throws ApiError {
        Account account = auth(call);
        return page(account.analyses, SgfResponse::getId, call, keyword(call));
    }

    private Object addAnalysis(Call call) throws ApiError {
        Account account = auth(call);
        SgfRequest request = body(call, SgfRequest.class);
        if (empty(request.getSgf())) {
            throw new ApiError(400, "棋谱内容为空");
        }
        if (!SgfText.looksLikeSgf(request.getSgf())) {
            throw new ApiError(400, "棋谱格式不正确");
        }
        SgfResponse record = new SgfResponse();
        record.setId((int) nextId++);
        record.setUserId((int) account.userId);
        record.setMaxVisits(request.getMaxVisits());
        record.setWinRate(0.5);
        record.setStatus(1);
        record.setSgf(request.getSgf());
        keepSgfText(record);
        account.analyses.add(record);
        return record;
    }

    /** Shared records answer without a token; an uploaded one only to its owner. */
    private Object sgfFile(Call call, String id) throws ApiError {
        long sgfId = number(id, -1);
        boolean shared = sharedSgfs.stream().anyMatch(sgf -> sgf.getId() == sgfId);
        if (!shared) {
            Account account = auth(call);
            if (account.analyses.stream().noneMatch(sgf -> sgf.getId() == sgfId)) {
                throw new ApiError(404, "棋谱不存在");
            }
        }
        call.contentType = "application/x-go-sgf;charset=UTF-8";
        return sgfTexts.get(sgfId);
    }

    // ---------------------------------------------------------------- shop

    private Object skuList(Call call, String kind) throws ApiError {
        Account account = auth(call);
        if ("vip".equals(kind)) {
            return vipSkus;
        } else if ("coin".equals(kind)) {
            return coinSkus;
        } else if ("pro".equals(kind)) {
            // authorize: the user holds a running pro record of this SKU
            for (ProSkuResponse sku : proSkus) {
                sku.setAuthorize(running(account.pros, sku.getName()));
            }
            return proSkus;
        }
        throw notFound();
    }

    private Object addOrder(Call call) throws ApiError {
        Account account = auth(call);
        OrderRequest request = body(call, OrderRequest.class);
        SkuResponse sku = skus.get((int) request.getSkuId());
        if (sku == null) {
            throw new ApiError(404, "商品不存在");
        }
        OrderResponse order = new OrderResponse();
        order.setId(nextId++);
        order.setSkuId(sku.getId());
        order.setSkuName(sku.getName());
        order.setSkuType(skuKinds.get(sku.getId()));
        order.setCreateTime(timeFormat.format(new Date()));
        order.setStatus(STATUS_UNPAID);
        order.setPrice(sku.getPrice() == null ? 0 : sku.getPrice());
        order.setOriginalPrice(order.getPrice());
        order.setCoin(sku.getCoin() == null ? 0 : sku.getCoin());
        order.setGiveCoin(sku.getGiveCoin() == null ? 0 : sku.getGiveCoin());
        order.setVipDay(sku.getVipDay() == null ? 0 : sku.getVipDay());
        order.setUserId(account.userId);
        order.setPayType(1);
        order.setTradeType("NATIVE");
        // 二维码内容：支付渠道的付款码，本地替身不会收款
        order.setCodeUrl("weixin://wxpay/bizpayurl?pr=stub" + order.getId());
        account.orders.add(order);
        return order;
    }

    private Object getOrder(Call call, String id) throws ApiError {
        Account account = auth(call);
        long orderId = number(id, -1);
        for (OrderResponse order : account.orders) {
            if (order.getId() == orderId) {
                return order;
            }
        }
        throw new ApiError(404, "订单不存在");
    }

    /** status 1: unpaid orders only; anything else: all. */
    private Object orderList(Call call) throws ApiError {
        Account account = auth(call);
        boolean unpaid = number(call.query.get("status"), 0) == STATUS_UNPAID;
        return page(account.orders, OrderResponse::getId, call, order -> !unpaid || order.getStatus() == STATUS_UNPAID);
    }

    private Object coinLog(Call call) throws ApiError {
        Account account = auth(call);
        return page(account.coinLog, UserCoinLogResponse::getId, call, log -> true);
    }
}
