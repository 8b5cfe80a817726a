// 后端替身（stand-in for the app's two servers）：只监听 127.0.0.1 的小型 HTTP 服务。
// 1) 表单 POST 接口（HttpclientUtil / task/*）：字段 method 选择操作，信封字段 + 业务 bean 字段，MD5 sign（校验失败只记日志），
//    部分字段用 gawd.util.encrypt 的 DES 加密（密钥即 appJdcGetKeyStr 下发的 strkey）。应答 {state, errorMsg, currentPage, pageSize, rowCount, totalPage, dataList}。
// 2) common/retrofit/ApiService 的 REST 路径（/api/...），应答 {state, errorMsg, result}。
// 所有应答都由 Data 中的数据和请求算出。
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import gawd.util.encrypt.DESDecrypt;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static backend.Data.s;

/**
 * Each request is handled under a lock on the current Data. serve fills the shared field map f
 * from the query string and from the form or multipart body, then passes the path to rest, qr or
 * form. The helpers p, rec, unit, page and rpage all read f, so they give meaningful results only
 * inside that call. A thrown Fail becomes an error reply carrying its state and message, and any
 * other RuntimeException becomes state 500. A null result, from form with no method or rest with
 * an unknown path, becomes a 404. Every "{base}" in the reply JSON is replaced with this server's
 * own address.
 */
public final class Backend {
	/** 业务错误的状态码（应用对 100 以外的状态显示 errorMsg） */
	static final int ERR = 101;
	private static final ObjectMapper JSON = new ObjectMapper();
	private static final Set<String> ENV = Set.of("appkey", "format", "v", "mode", "method", "currentpage", "pagesize", "dwcode",
			"dwname", "deviceType", "app_type", "phone_brand", "model", "system_version", "timestampValue", "token", "device_id",
			"add_imageinfo_state", "dwcode_encode", "dwname_encode", "jdcauto_token", "sign");
	private final HttpServer http;
	private Data data;
	private final String base;
	private Map<String, String> f = new HashMap<>();

	private Backend(HttpServer http, Data data) {
		this.http = http;
		this.data = data;
		this.base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** 在 127.0.0.1:port 启动（0 = 任一空闲端口）。种子数据：系统属性 backend.seed，默认 stubs/backend/seed.json */
	public static Backend start(int port) throws IOException {
		Data d = seed();
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		Backend b = new Backend(s, d);
		s.createContext("/", x -> b.serve(x, 0));
		s.createContext("/api/", x -> b.serve(x, 1));
		s.createContext("/qr/", x -> b.serve(x, 2));
		s.createContext("/img", b::img);
		s.start();
		return b;
	}

	private static Data seed() throws IOException {
		return new Data(new File(System.getProperty("backend.seed", "stubs/backend/seed.json")));
	}

	/** 表单 POST 接口的地址 */
	public String url() {
		return base + "/jdcwx/app";
	}

	/** Retrofit 的 host（ApiService 的路径都以 /api/ 开头） */
	public String restBase() {
		return base;
	}

	public Data data() {
		return data;
	}

	/** 丢弃内存中的改动，重新载入种子数据 */
	public void reset() throws IOException {
		Data d = seed();
		synchronized (data) {
			data = d;
		}
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] a) throws Exception {
		Backend b = start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
		System.out.println("backend: " + b.url() + "  rest: " + b.restBase());
	}

	// ------------------------------------------------------------------ HTTP

	private void serve(HttpExchange x, int kind) throws IOException {
		byte[] body = x.getRequestBody().readAllBytes();
		String ct = s(x.getRequestHeaders().getFirst("Content-Type"));
		String out;
		synchronized (data) {
			f = parse(x.getRequestURI().getRawQuery());
			if (ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9));
			else f.putAll(parse(new String(body, StandardCharsets.UTF_8)));
			Object r;
			try {
				r = kind == 1 ? rest(x.getRequestURI().getPath()) : kind == 2 ? qr(x.getRequestURI().getPath()) : form();
			} catch (RuntimeException e) {
				Fail fe = e instanceof Fail ? (Fail) e : new Fail(500, "服务器内部错误");
				if (fe != e) e.printStackTrace();
				r = kind == 1 ? row("state", String.valueOf(fe.state), "errorMsg", fe.getMessage(), "result", null) : reply(fe.state, fe.getMessage(), List.of(), 1, 10, 0);
			}
			out = r == null ? null : JSON.writeValueAsString(r).replace("{base}", base);
		}
		if (out == null) send(x, 404, "text/plain", "not found".getBytes());
		else send(x, 200, "application/json;charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
	}

	/** 图片：?image_id=ID 或 /img/NAME；上传过的按 id 返回，其余按名字生成一张纯色 PNG */
	private void img(HttpExchange x) throws IOException {
		Map<String, String> q = parse(x.getRequestURI().getRawQuery());
		String path = x.getRequestURI().getPath(), id = q.getOrDefault("image_id", path.substring(path.lastIndexOf('/') + 1));
		Map<String, Object> im;
		synchronized (data) {
			im = data.find("images", "image_id", id);
		}
		byte[] b;
		if (im != null) b = Base64.getMimeDecoder().decode(s(im.get("data")));
		else {
			BufferedImage bi = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int c = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
			for (int i = 0; i < 64 * 64; i++) bi.setRGB(i % 64, i / 64, c);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(bi, "png", o);
			b = o.toByteArray();
		}
		send(x, 200, "image/png", b);
	}

	private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}

	private static Map<String, String> parse(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null) for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
		}
		return m;
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private void multipart(byte[] body, String boundary) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!m.find()) continue;
			String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			byte[] raw = v.getBytes(StandardCharsets.ISO_8859_1);
			f.put(m.group(1), part.substring(0, h).contains("filename=") ? Base64.getEncoder().encodeToString(raw) : new String(raw, StandardCharsets.UTF_8));
		}
	}

	// ------------------------------------------------------------------ helpers

	static final class Fail extends RuntimeException {
		final int state;

		Fail(int state, String msg) {
			super(msg);
			this.state = state;
		}
	}

	private static Fail fail(String msg) {
		return new Fail(ERR, msg);
	}

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private String p(String k) {
		return f.getOrDefault(k, "");
	}

	private static int num(Object o, int def) {
		try {
			return (int) Double.parseDouble(s(o));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** "yyyy-M-d[ HH:mm]"（月、日可不补零）的日期部分，无法解析时为 null */
	private static java.time.LocalDate day(String s) {
		Matcher m = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(s);
		return m.find() ? java.time.LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 应用用 FJGAEncrypt（strkey 为密钥）加密的字段 */
	private String des(String hex) {
		try {
			return hex.isEmpty() ? "" : new DESDecrypt(s(data.obj("boot").get("strkey"))).decrypt(hex);
		} catch (Exception e) {
			return "";
		}
	}

	private static Map<String, Object> reply(int state, String msg, List<?> rows, int cur, int size, int count) {
		return row("state", state, "errorMsg", msg, "currentPage", cur, "pageSize", size, "rowCount", count,
				"totalPage", count == 0 ? 0 : (count + size - 1) / size, "dataList", rows);
	}

	private static Map<String, Object> ok(List<?> rows) {
		return reply(100, "", rows, 1, Math.max(1, rows.size()), rows.size());
	}

	private static Map<String, Object> ok(Object... kv) {
		return ok(kv.length == 0 ? List.of() : List.of(row(kv)));
	}

	/** 按 currentpage / pagesize 分页 */
	private Map<String, Object> page(List<?> all) {
		int size = Math.max(1, num(p("pagesize"), 10)), cur = Math.max(1, num(p("currentpage"), 1));
		int from = Math.min(all.size(), (cur - 1) * size);
		return reply(100, "", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), cur, size, all.size());
	}

	private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, String key, boolean desc) {
		Comparator<Map<String, Object>> c = Comparator.comparing(r -> s(r.get(key)));
		l.sort(desc ? c.reversed() : c);
		return l;
	}

	/** 请求中的业务字段（去掉信封字段）；长 Base64 值存进 images 表，换成图片 id */
	private Map<String, Object> rec(Map<String, Object> u) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (Map.Entry<String, String> e : new TreeMap<>(f).entrySet()) {
			if (ENV.contains(e.getKey())) continue;
			String v = e.getValue(), b = v.replaceFirst("^data:[^,]*,", "");
			if (b.length() > 200 && b.matches("[A-Za-z0-9+/=\\s]+")) {
				String id = data.next("IMG");
				data.table("images").add(row("image_id", id, "data", b));
				v = id;
			}
			r.put(e.getKey(), v);
		}
		if (u != null) r.put("dwcode", u.get("dwcode"));
		r.put("ins_date", now());
		return r;
	}

	private Map<String, Object> store(String table, Map<String, Object> u) {
		Map<String, Object> r = rec(u);
		data.table(table).add(r);
		return r;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Object o) {
		return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
	}

	@SuppressWarnings("unchecked")
	private static void putAll(Map<String, Object> m, Object o) {
		if (o instanceof Map) m.putAll((Map<String, Object>) o);
	}

	private static Map<String, Object> copy(Map<String, Object> r, Object... kv) {
		Map<String, Object> c = new LinkedHashMap<>(r);
		c.putAll(row(kv));
		return c;
	}

	private List<Map<String, Object>> mine(String table, Map<String, Object> u) {
		return data.where(table, "dwcode", u.get("dwcode"));
	}

	private Map<String, Object> mineOne(String table, String key, Map<String, Object> u, String msg) {
		for (Map<String, Object> r : mine(table, u)) if (s(r.get(key)).equalsIgnoreCase(p(key))) return r;
		throw fail(msg);
	}

	/** 信封中的单位：dwcode（明文或 DES）、dwcode_encode，或登录时发的 token */
	private Map<String, Object> unit() {
		for (String k : new String[]{"dwcode", "dwcode_encode"}) {
			Map<String, Object> u = data.unit(p(k));
			if (u == null) u = data.unit(des(p(k)));
			if (u != null) return u;
		}
		Map<String, Object> t = data.find("tokens", "token", p("token"));
		return t == null ? null : data.unit(s(t.get("dwcode")));
	}

	private static Map<String, Object> need(Map<String, Object> u) {
		if (u == null) throw fail("单位信息不存在或登录已失效，请重新登录");
		return u;
	}

	private static Map<String, Object> user(Map<String, Object> u, String idnum) {
		for (Map<String, Object> r : list(u.get("users"))) if (s(r.get("idnum")).equalsIgnoreCase(idnum.trim())) return r;
		return null;
	}

	/** 单位已读的公告 id */
	@SuppressWarnings("unchecked")
	private static List<Object> read(Map<String, Object> u) {
		return (List<Object>) need(u).computeIfAbsent("read", k -> new ArrayList<>());
	}

	private static boolean entComplete(Map<String, Object> u) {
		return !s(u.get("dwdz")).isEmpty() && !s(u.get("latitude")).isEmpty();
	}

	private static String mask(String v, boolean phone) {
		if (phone) return v.length() < 7 ? v : v.substring(0, 3) + "****" + v.substring(v.length() - 4);
		return v.length() < 2 ? v : v.charAt(0) + "*" + (v.length() > 2 ? v.substring(v.length() - 1) : "");
	}

	private Map<String, Object> settings(Map<String, Object> u, Map<String, Object> sv) {
		Map<String, Object> m = new LinkedHashMap<>(data.obj("settings"));
		m.put("xzqu_name", sv.get("quyu_name"));
		putAll(m, sv.get("settings"));
		if (u != null) putAll(m, u.get("settings"));
		return m;
	}

	private Map<String, Object> login(Map<String, Object> u, String idnum, String pw) {
		Map<String, Object> us = user(u, idnum);
		if (us == null || !s(us.get("password")).equals(pw)) throw fail("身份证号或密码错误");
		String token = UUID.randomUUID().toString().replace("-", "");
		data.table("tokens").add(row("token", token, "dwcode", u.get("dwcode"), "idnum", us.get("idnum"), "time", now()));
		boolean easy = pw.length() < 8 || pw.chars().allMatch(Character::isDigit) || pw.chars().noneMatch(Character::isDigit);
		List<Object> rows = new ArrayList<>(List.of(row("dwcode", u.get("dwcode"), "dwname", u.get("dwname"), "token", token,
				"sspcs", u.get("sspcs"), "service_code", u.get("service_code"), "practitioners", s(u.get("practitioners")),
				"enterprise", entComplete(u) ? "1" : "0", "is_easy", easy ? "1" : "0", "gongan_name", s(u.get("gongan_name")),
				"gongan_code", s(u.get("gongan_code")), "name", us.get("name"))));
		if (num(u.get("practitioners"), 0) < 1) rows.add(row("token", token));
		return ok(rows);
	}

	private String quyu(Map<String, Object> u, Map<String, Object> sv) {
		return !p("quyu_code").isEmpty() ? p("quyu_code") : u != null ? s(u.get("quyu_code")) : s(sv.get("quyu_code"));
	}

	private List<Map<String, Object>> inQuyu(String table, String quyu) {
		List<Map<String, Object>> l = new ArrayList<>(data.where(table, "quyu_code", quyu));
		l.addAll(data.where(table, "quyu_code", "0"));
		return l;
	}

	// ------------------------------------------------------------------ form-POST methods

	private Object qr(String path) {
		Map<String, Object> q = data.find("qrcodes", "id", path.substring(path.lastIndexOf('/') + 1));
		return q == null ? ok(List.of()) : ok(List.of(q.get("vehicle")));
	}

	private Object form() {
		String m = p("method");
		if (m.isEmpty()) return null;
		Map<String, Object> u = unit(), sv = data.find("services", "appkey", p("appkey"));
		if (sv == null && u != null) sv = data.find("services", "appkey", u.get("appkey"));
		if (sv == null) sv = new LinkedHashMap<>();
		Map<String, Object> boot = data.obj("boot");
		String secret = s(p("appkey").equals(boot.get("appkey")) ? boot.get("secretkey") : sv.get("secretkey"));
		StringBuilder sb = new StringBuilder();
		new TreeMap<>(f).forEach((k, v) -> sb.append("sign".equals(k) ? "" : k + v));
		boolean signOk = md5(sb + secret).equalsIgnoreCase(p("sign"));
		if (!signOk) System.err.println("[backend] bad sign: method=" + m + " appkey=" + p("appkey"));
		data.table("calls").add(row("method", m, "dwcode", u == null ? "" : u.get("dwcode"), "sign_ok", signOk, "time", now()));
		String quyu = quyu(u, sv);
		switch (m) {
			// ---- 启动、地区、登录
			case "appLoginCenter": {
				Map<String, Object> ps = new LinkedHashMap<>();
				for (Map<String, Object> r : data.table("services"))
					ps.putIfAbsent(s(r.get("quyu_code")), row("quyu_code", r.get("quyu_code"), "quyu_name", r.get("quyu_name"), "quyu_jc", r.get("quyu_jc")));
				return ok(new ArrayList<>(ps.values()));
			}
			case "appProvinceLoginInfo": {
				List<Object> rows = new ArrayList<>();
				for (Map<String, Object> r : data.where("services", "quyu_code", p("quyu_code"))) {
					Map<String, Object> o = row("appkey", b64(s(r.get("appkey"))), "secretkey", b64(s(r.get("secretkey"))));
					for (String k : List.of("quyu_name", "quyu_code", "quyu_jc", "service_code", "service_name", "require_location", "is_located"))
						o.put(k, r.get(k));
					Map<String, Object> urls = new LinkedHashMap<>(data.obj("urls"));
					putAll(urls, r.get("urls"));
					urls.forEach((k, v) -> o.put(k, b64(s(v).replace("{base}", base))));
					rows.add(o);
				}
				if (rows.isEmpty()) throw fail("该地区暂未开通服务");
				return ok(rows);
			}
			case "appJdcGetKeyStr":
				return ok("strkey", boot.get("strkey"));
			case "appJdcVersionInfo":
				return ok(List.of(data.obj("version")));
			case "appJdcCfjInfo":
				return ok("columns", row(p("key"), settings(u, sv).get(p("key"))));
			case "appJdcOrcMenu":
				return ok("columns", settings(u, sv));
			case "appJdcwxLogin": {
				Map<String, Object> lu = data.unit(p("dwcode"));
				if (lu == null) throw fail("单位编号不存在，请核对后重新输入");
				return login(lu, p("idnum"), des(p("password")));
			}
			case "appJdcwxLoginShangHai": {
				String dw = des(p("dwcode"));
				Map<String, Object> lu = data.unit(dw.isEmpty() ? p("dwcode") : dw);
				if (lu == null) throw fail("单位编号不存在，请核对后重新输入");
				return login(lu, des(p("idnum")), des(p("password")));
			}
			case "appJdcwxUpdatePassword": {
				String id = des(p("idcard"));
				Map<String, Object> t = data.find("tokens", "token", p("token"));
				Map<String, Object> us = user(need(u), id.isEmpty() && t != null ? s(t.get("idnum")) : id);
				if (us == null) throw fail("该人员不是本单位从业人员");
				if (!s(us.get("password")).equals(des(p("oldPassword")))) throw fail("原密码错误");
				String nw = des(p("newPassword"));
				if (nw.isEmpty()) throw fail("新密码不能为空");
				if (nw.equals(s(us.get("password")))) throw fail("新密码不能与原密码相同");
				us.put("password", nw);
				return ok();
			}
			case "appJdcwxForgetPassword":
				return ok("forget_message", s(sv.get("forget_message")), "forget_phone", s(sv.get("forget_phone")));
			case "appJdcHelpUrl":
				return ok("url", s(sv.get("help_url")));
			case "posGetEnterpriseV2": {
				Map<String, Object> pu = data.find("units", "posid", p("posid"));
				if (pu == null) throw fail("该设备未绑定企业");
				return ok("dwcode", pu.get("dwcode"), "dwname", pu.get("dwname"), "dwdz", pu.get("dwdz"));
			}
			case "appJdcGetLatLngByDwcode":
				return ok("latitude", s(need(u).get("latitude")), "longitude", s(u.get("longitude")), "is_contain", entComplete(u) ? 1 : 0);
			case "appJdcEnterpriseLoginLog": case "appJdcSbTjAdd": case "appCarImageTempUpload": case "appJdcAdClickLog":
			case "appZlAddRzhyRecord": case "appZlGetAlarmInfo": case "appZlInform": case "appZlFeedback":
				store(m, u);
				return ok();
			case "appIDCardUpload":
				store(m, u);
				return ok("zjhm", p("zjhm"));
			// ---- 首页
			case "appJdcwxAdvertisement": {
				List<Map<String, Object>> l = sorted(new ArrayList<>(inQuyu("banners", quyu)), "sort", false);
				for (int i = 0; i < l.size(); i++) l.set(i, copy(l.get(i), "rownum_", i + 1));
				return ok(l);
			}
			case "appJdcwxGonggaoList": {
				List<Object> read = read(u);
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> r : sorted(inQuyu("notices", quyu), "ins_date", true))
					l.add(row("id", r.get("id"), "title", r.get("title"), "ins_date", r.get("ins_date"), "popup", r.get("popup"), "is_read", read.contains(r.get("id")) ? "1" : "0"));
				return page(l);
			}
			case "appJdcwxGonggaoInfo": {
				Map<String, Object> n = data.find("notices", "id", p("gong_gao_id").isEmpty() ? p("id") : p("gong_gao_id"));
				if (n == null) throw fail("公告不存在");
				List<Object> read = read(u);
				if (!read.contains(n.get("id"))) read.add(n.get("id"));
				return ok(List.of(n));
			}
			case "appJdcwxIconManage":
				return ok(data.table("icons").stream().sorted(Comparator.comparingInt(r -> num(r.get("sort"), 0))).collect(Collectors.toList()));
			case "appJdcQueryDwState": {
				Map<String, Object> st = settings(need(u), sv);
				boolean paid = "1".equals(s(u.get("fee_paid")));
				return ok("state", paid ? "100" : "200", "msg", paid ? "" : "服务费已过期，请及时缴纳", "add_imageinfo_state", st.get("add_imageinfo_state"),
						"wx_need_part", st.get("wx_need_part"), "isnewsxqrcode", st.get("isnewsxqrcode"), "data_mosaic", st.get("data_mosaic"), "iscqbzdz", st.get("iscqbzdz"));
			}
			case "appjdcRzhyCompare": {
				Map<String, Object> st = settings(u, sv);
				return ok("is_rzhy", st.get("is_rzhy"), "rzhy_score_bd", st.get("rzhy_score_bd"), "rzhy_score", st.get("rzhy_score"), "rzhy_score_percent", st.get("rzhy_score_percent"));
			}
			case "appcheckDwCfinfoIsShow":
				return ok("istc", data.where("penalties", "quyu_code", quyu).isEmpty() ? 0 : 1);
			case "appcheckDwCInfoTop":
				return ok(data.where("penalties", "quyu_code", quyu));
			case "appJdcGetRepairItems":
				return ok(data.table("repairItems"));
			case "appJdcZjtypeList":
				return ok(data.table("zjtypes"));
			case "appJdcIsTsSaas":
				return ok("issaas", settings(u, sv).get("issaas"));
			case "appJdcGetAd": {
				String today = now().substring(0, 10);
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> r : inQuyu("ads", quyu))
					if (s(r.get("type")).equals(p("type")) && num(r.get("status"), 0) == 1 && s(r.get("eff_date")).compareTo(today) <= 0 && s(r.get("exp_date")).compareTo(today) >= 0)
						l.add(r);
				return ok(sorted(l, "sort", false));
			}
			case "appQueryOpenAdvert":
				return ok(data.table("openAdverts").stream().map(r -> row("columns", r)).collect(Collectors.toList()));
			// ---- OCR 付费（未缴费的单位一律未开通）
			case "appOcrPayIsPay":
				if (!"1".equals(s(need(u).get("ocr_paid")))) throw new Fail(21010, "识别次数余额不足，请充值后使用");
				return ok("istz", "0", "ocrpay_type", "1", "sbtype", p("sbtype"), "module", p("module"));
			case "appOcrPayOrderInfo": {
				Map<String, Object> st = settings(need(u), sv), o = store("ocrPayOrders", u);
				o.put("pay_state", "0");
				String prepay = data.next("wx"), nonce = UUID.randomUUID().toString().substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000);
				return ok("appid", st.get("wx_appid"), "mch_id", st.get("wx_mch_id"), "partnerid", st.get("wx_mch_id"), "prepayid", prepay, "noncestr", nonce,
						"timestamp", ts, "package", "Sign=WXPay", "sign", md5(prepay + nonce + ts).toUpperCase(), "odd_num", p("odd_num"));
			}
			case "appOcrPayUpdateOrder": {
				Map<String, Object> o = mineOne("ocrPayOrders", "odd_num", need(u), "订单不存在");
				o.put("error_code", p("error_code"));
				return ok("odd_num", o.get("odd_num"), "pay_state", o.get("pay_state"));
			}
			// ---- 车辆登记、刷卡、查询
			case "appJdcwxCarbaseAddNew": case "appJdcShuakaAddCarbaseNew": {
				Map<String, Object> r = rec(need(u));
				if (s(r.get("clph")).isEmpty()) throw fail("请输入车牌号码");
				String sk = p("shuakaId").isEmpty() ? p("shuakaid") : p("shuakaId");
				Map<String, Object> card = data.find("shuaka", "shuaka_id", sk);
				if (card != null) {
					card.put("registered", "1");
					r.put("sk_time", card.get("sk_time"));
				}
				r.put("djcode", "DJ" + now().replaceAll("\\D", "").substring(0, 8) + data.next(""));
				r.put("haopai_type_name", s(data.obj("hpzl").get(s(r.get("hpzl")))));
				r.put("is_qc", "0");
				data.table("carbase").add(r);
				return ok("djcode", r.get("djcode"));
			}
			case "appJdcwxCarbaseSearch": {
				String no = (p("car_no").isEmpty() ? p("clph") : p("car_no")).replace("%", ""), qc = p("is_qc"), sd = p("start_date"), ed = p("end_date");
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> r : sorted(mine("carbase", need(u)), "ins_date", true)) {
					String d = s(r.get("ins_date")).substring(0, 10), q = s(r.get("is_qc"));
					if (s(r.get("clph")).toUpperCase().contains(no.toUpperCase()) && (sd.isEmpty() || d.compareTo(sd) >= 0) && (ed.isEmpty() || d.compareTo(ed) <= 0)
							&& (!qc.equals("1") || q.equals("1")) && (!qc.equals("2") || !q.equals("1")))
						l.add(copy(r, "sxrxmtm", mask(s(r.get("sxrxm")), false), "sxrdhtm", mask(s(r.get("sxrdh")), true)));
				}
				return page(l);
			}
			case "appJdcwxQc": {
				Map<String, Object> r = mineOne("carbase", "djcode", need(u), "登记记录不存在");
				if ("1".equals(r.get("is_qc"))) throw fail("该车辆已取车");
				Map<String, Object> q = rec(u);
				q.keySet().removeIf(k -> !k.startsWith("qc"));
				r.putAll(q);
				r.put("is_qc", "1");
				r.put("qc_date", now());
				return ok("djcode", r.get("djcode"));
			}
			case "appJdcwxQueryYuyueInfoNew":
				return ok(sorted(mine("shuaka", need(u)), "sk_time", true).stream().filter(r -> !"1".equals(r.get("registered")))
						.map(r -> copy(r, "haopai_type_name", s(data.obj("hpzl").get(s(r.get("hpzl")))))).collect(Collectors.toList()));
			case "appJdcwxQueryYuyueQcInfo":
				return ok(mine("carbase", need(u)).stream().filter(r -> "1".equals(r.get("is_yuyue")) && !"1".equals(r.get("is_qc"))).collect(Collectors.toList()));
			case "appJdcwxPosShuakaList":
				return page(sorted(mine("shuaka", need(u)), "sk_time", true).stream().filter(r -> !"1".equals(r.get("registered"))).collect(Collectors.toList()));
			case "appJdcwxShuakaInfo": {
				String ef = p("ef15_data");
				for (Map<String, Object> c : data.table("cards"))
					if (ef.length() >= 40 && ef.substring(20, 40).equalsIgnoreCase(s(c.get("serial")))) return ok(list(c.get("vehicles")));
				throw fail("未查询到该卡对应的车辆信息");
			}
			case "appJdcwxCarShuaKa": {
				Map<String, Object> r = rec(need(u));
				r.putAll(row("shuaka_id", data.next("SK"), "sk_time", now(), "sxtime", now(), "qctime", "", "checkstate", "0", "registered", "0",
						"sxrxm", p("ckrxm"), "sxrzjh", p("ckrzjh"), "sxrzjlb", p("ckrzjlb")));
				data.table("shuaka").add(r);
				return ok("sxtime", r.get("sxtime"), "qctime", "", "shuaka_id", r.get("shuaka_id"), "checkstate", "0");
			}
			case "appJdcwxGawdDecrypt": {
				Map<String, Object> q = data.find("qrcodes", "keyword", p("keyword"));
				return q == null ? ok(List.of()) : ok("decrypt_keyword", base + "/qr/" + q.get("id"));
			}
			case "appJdcwxFindpow": {
				if (user(need(u), p("zjhm")) == null) throw fail("该人员不是本单位从业人员");
				if (p("uuid").isEmpty()) throw fail("二维码无效");
				store("pcLogins", u);
				return ok();
			}
			case "appJdcwxWcsb": {
				String today = now().substring(0, 10);
				for (Map<String, Object> r : mine("wcsb", need(u)))
					if (s(r.get("ins_date")).startsWith(today)) throw fail("今日已申报无维修业务");
				store("wcsb", u);
				return ok();
			}
			case "appJdcwxWfxx": {
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> r : data.where("violations", "hphm", p("car_no")))
					if (p("hpzl").isEmpty() || p("hpzl").equals(r.get("hpzl"))) l.add(r);
				return page(sorted(l, "wfsj", true));
			}
			case "appDZIDCard": case "appDZJSCard": case "appDZXSCard": {
				for (Map<String, Object> r : data.where("ecards", "code", p("code").trim()))
					if (m.equals(r.get("kind"))) return ok(List.of(r.get("data")));
				throw fail("电子证照码无效或已过期，请重新获取");
			}
			case "appBaiduAIIDCardInfo": case "appBaiduAIIDCardInfoNew": case "appBaiduAIVehicleLicenseInfo": case "appBaiduAIVehicleLicenseInfoNew":
			case "appBaiduAIDriveInfo": case "appBaiduAICPHInfo": {
				Map<String, Object> r = data.find("ocrResults", "md5", md5(p("idcardimg") + p("xszimg") + p("jszimg") + p("cphimg")));
				if (r == null) throw fail(m.contains("IDCard") ? "未能识别身份证信息，请重新拍摄" : "未能识别证照信息，请重新拍摄");
				return ok(List.of(r));
			}
			case "appJdcCheckPerson":
				if (user(need(u), p("idnum")) == null) throw fail("该人员未在本单位登记");
				return ok("idnum", p("idnum"));
			case "rhyzInfo":
				return page(list(need(u).get("users")).stream().map(r -> row("xm", r.get("name"), "idnum", r.get("idnum"))).collect(Collectors.toList()));
			case "appJdcSearchEnquiry": {
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> r : data.table("enquiries")) {
					List<Map<String, Object>> qs = data.where("quotations", "enquiry_id", r.get("enquiry_id"));
					l.add(row("enquiry_id", r.get("enquiry_id"), "car_no", r.get("car_no"), "end_date", r.get("end_date"), "part_list", r.get("part_list"),
							"quotation_num", String.valueOf(qs.size()), "is_quotation", qs.stream().anyMatch(q -> q.get("dwcode").equals(need(u).get("dwcode"))) ? "1" : "0"));
				}
				return page(l);
			}
			case "appJdcEnquiryDetail": {
				Map<String, Object> e = data.find("enquiries", "enquiry_id", p("enquiry_id"));
				if (e == null) throw fail("询价单不存在");
				List<Map<String, Object>> l = list(e.get("parts")).stream().map(r -> copy(r, "car_model", e.get("car_model"))).collect(Collectors.toList());
				return ok(l);
			}
			case "appJdcQuotation": {
				if (data.find("enquiries", "enquiry_id", p("enquiry_id")) == null) throw fail("询价单不存在");
				for (Map<String, Object> q : mine("quotations", need(u)))
					if (s(q.get("enquiry_id")).equals(p("enquiry_id"))) throw fail("已对该询价单报价");
				store("quotations", u);
				return ok();
			}
			case "appJdcwxXysb": {
				Map<String, Object> r = rec(need(u));
				r.putAll(row("dwname", u.get("dwname"), "check_status", "0", "pcscheck", "0", "fjcheck", "0", "sjcheck", "0", "stcheck", "0"));
				data.table("xysb").add(r);
				return ok();
			}
			case "appJdcwxXysbSearch":
				return ok(sorted(mine("xysb", need(u)), "ins_date", true));
			case "appJdcGetQRCodeUrl": // 企业二维码：车主扫码后打开的本单位自助登记页
				return ok("url", s(data.obj("urls").get("webUrl")) + "/jdcxt/static/app_user_register.html?dwcode=" + need(u).get("dwcode"));
			// ---- 租赁
			case "appZlIsChainEnt":
				return ok("is_chain", num(need(u).get("is_chain"), 0));
			case "appZlCheckDwInfo":
				return ok("result", entComplete(need(u)) ? "1" : "0");
			case "appZlGetCarList": {
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> c : data.table("zlcars")) {
					Map<String, Object> cu = data.unit(s(c.get("dwcode")));
					boolean own = c.get("dwcode").equals(need(u).get("dwcode"));
					boolean peer = !own && "1".equals(p("is_ydzc")) && cu != null && !s(u.get("chain_id")).isEmpty() && u.get("chain_id").equals(cu.get("chain_id"));
					if ((own || peer) && (p("type").isEmpty() || p("type").equals(c.get("type"))) && s(c.get("cph")).contains(p("cph"))
							&& (p("clpp").isEmpty() || p("clpp").equals(c.get("clpp"))) && s(c.get("clxh")).contains(p("clxh")))
						l.add(copy(c, "is_peer", peer ? "1" : "0", "chain_ent_name", peer ? cu.get("dwname") : ""));
				}
				return page(l);
			}
			case "appZlEntClpp":
				return ok("clpp", mine("zlcars", need(u)).stream().map(c -> s(c.get("clpp"))).distinct().collect(Collectors.joining("&")));
			case "appZlGetCarInfo": {
				for (Map<String, Object> c : mine("zlcars", need(u))) if (s(c.get("cph")).equalsIgnoreCase(p("cph"))) return ok(List.of(c));
				return ok(List.of());
			}
			case "appZlAddcar": {
				Map<String, Object> r = rec(need(u));
				if (s(r.get("cph")).isEmpty()) throw fail("请输入车牌号码");
				for (Map<String, Object> c : mine("zlcars", u)) if (s(c.get("cph")).equalsIgnoreCase(s(r.get("cph")))) throw fail("该车辆已存在");
				r.put("carid", data.next("C"));
				r.put("type", "1");
				r.putIfAbsent("is_temp", "0");
				data.table("zlcars").add(r);
				return ok("carid", r.get("carid"));
			}
			case "appZlUpdateCarInfo": {
				Map<String, Object> c = mineOne("zlcars", "carid", need(u), "车辆不存在"), r = rec(u);
				data.table("zlcarHistory").add(copy(r, "date", now()));
				r.remove("ins_date");
				r.remove("idcard");
				c.putAll(r);
				return ok("carid", c.get("carid"));
			}
			case "appZlCarInfoHistory":
				return ok(sorted(data.where("zlcarHistory", "carid", p("carid")), "date", true));
			case "appZlDelCar": {
				Map<String, Object> c = mineOne("zlcars", "carid", need(u), "车辆不存在");
				if ("2".equals(c.get("type"))) throw fail("车辆在租，不能删除");
				data.table("zlcars").remove(c);
				return ok("carid", c.get("carid"));
			}
			case "appZlZc": case "appZlSupplementOrder": {
				Map<String, Object> o = rec(need(u));
				List<Object> carinfo = new ArrayList<>();
				List<Map<String, Object>> cars = new ArrayList<>();
				for (String id : s(o.get("carid")).split(",")) {
					Map<String, Object> c = data.find("zlcars", "carid", id.trim());
					if (c == null) throw fail("车辆不存在");
					if (m.equals("appZlZc") && !"1".equals(c.get("type"))) throw fail("车辆" + c.get("cph") + "已出租");
					cars.add(c);
					carinfo.add(row("carid", c.get("carid"), "cph", c.get("cph")));
				}
				boolean back = m.equals("appZlSupplementOrder") && num(o.get("is_hc"), 0) == 1;
				Map<String, Object> c0 = cars.get(0);
				o.putAll(row("order_code", "ZL" + now().replaceAll("\\D", "").substring(0, 8) + data.next(""), "state", back ? "2" : "1", "carinfo", carinfo,
						"cph", c0.get("cph"), "clpp", c0.get("clpp"), "clxh", c0.get("clxh"), "cllx", c0.get("cllx"), "image_id", c0.get("image_id")));
				if (!back) cars.forEach(c -> c.put("type", "2"));
				data.table("zlorders").add(o);
				return ok("order_code", o.get("order_code"));
			}
			case "appZlGetOrderList": {
				String t = p("type"), q = p("condition");
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> o : sorted(mine("zlorders", need(u)), "cz_date", true))
					if ((!t.equals("0") || "1".equals(o.get("state"))) && (!t.equals("1") || "2".equals(o.get("state")))
							&& Arrays.asList("order_code", "cph", "zcrxm", "zcrzjh", "zcrdh").stream().anyMatch(k -> s(o.get(k)).contains(q)))
						l.add(o);
				return page(l);
			}
			case "appZlOrderInfo": {
				for (Map<String, Object> o : mine("zlorders", need(u))) if (s(o.get("order_code")).equals(p("order_code"))) return ok(List.of(o));
				return ok(List.of());
			}
			case "appZlYczq": case "appZlhc": case "appZlChangeCar": {
				Map<String, Object> o = mineOne("zlorders", "order_code", need(u), "订单不存在");
				if (!"1".equals(o.get("state"))) throw fail("该订单已还车");
				Map<String, Object> r = rec(u);
				r.remove("ins_date");
				if (m.equals("appZlChangeCar")) {
					Map<String, Object> c = data.find("zlcars", "carid", p("carid"));
					if (c == null || !"1".equals(c.get("type"))) throw fail("车辆不存在或已出租");
					for (Map<String, Object> old : list(o.get("carinfo"))) data.find("zlcars", "carid", old.get("carid")).put("type", "1");
					c.put("type", "2");
					r.putAll(row("carinfo", List.of(row("carid", c.get("carid"), "cph", c.get("cph"))), "cph", c.get("cph"), "clpp", c.get("clpp"), "clxh", c.get("clxh")));
				}
				o.putAll(r);
				if (m.equals("appZlhc")) {
					o.put("state", "2");
					if (s(o.get("sjhc_date")).isEmpty()) o.put("sjhc_date", now().substring(0, 16));
					for (Map<String, Object> c : list(o.get("carinfo"))) data.find("zlcars", "carid", c.get("carid")).put("type", "1");
				}
				return ok("order_code", o.get("order_code"));
			}
			case "appZlEvaluate": {
				Map<String, Object> o = mineOne("zlorders", "order_code", need(u), "订单不存在");
				if (data.find("evaluations", "order_code", o.get("order_code")) != null) throw fail("该订单已评价");
				Map<String, Object> e = row("order_code", o.get("order_code"), "idnum", o.get("zcrzjh"), "dwcode", u.get("dwcode"), "dwname", u.get("dwname"),
						"date", now().substring(0, 10), "gjz", p("gjz"), "score", num(p("score"), 0), "remark", p("remark"));
				data.table("evaluations").add(e);
				return ok(List.of(e));
			}
			case "appZlPjlist":
				return page(sorted(new ArrayList<>(data.where("evaluations", "idnum", p("idnum"))), "date", true));
			case "appZlYhxy": {
				List<Map<String, Object>> es = data.where("evaluations", "idnum", p("idnum"));
				Map<String, Object> per = data.find("persons", "idcard", p("idnum"));
				long open = data.table("zlorders").stream().filter(o -> "1".equals(o.get("state")) && p("idnum").equalsIgnoreCase(s(o.get("zcrzjh")))).count();
				return ok("pjcs", es.size(), "xyfs", String.format("%.1f", es.stream().mapToInt(e -> num(e.get("score"), 0)).average().orElse(5)),
						"whccs", open, "hasJsz", per == null ? "0" : per.get("hasJsz"), "jszZt", per == null ? "" : per.get("jszZt"));
			}
			case "appZlYjtj": { // 业绩统计：start_date..end_date 内的出租（cz_date）与还车（sjhc_date）单数，seltype "2" 按车辆，否则按日
				java.time.LocalDate from = day(p("start_date")), to = day(p("end_date"));
				if (from == null || to == null || to.isBefore(from) || from.plusDays(366).isBefore(to)) throw fail("统计时间段不正确");
				boolean byCar = "2".equals(p("seltype"));
				Map<String, int[]> n = new LinkedHashMap<>();
				if (byCar) for (Map<String, Object> c : mine("zlcars", need(u))) n.put(s(c.get("cph")), new int[2]);
				else for (java.time.LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) n.put(d.toString(), new int[2]);
				for (Map<String, Object> o : mine("zlorders", need(u))) for (int k = 0; k < 2; k++) {
					java.time.LocalDate d = day(s(o.get(k == 0 ? "cz_date" : "sjhc_date")));
					if (d == null || d.isBefore(from) || d.isAfter(to)) continue;
					List<Map<String, Object>> cs = list(o.get("carinfo"));
					for (Object key : byCar ? cs.stream().map(c -> s(c.get("cph"))).collect(Collectors.toList()) : List.of(d.toString()))
						n.computeIfAbsent(s(key), x -> new int[2])[k]++;
				}
				List<Map<String, Object>> l = new ArrayList<>();
				n.forEach((k, v) -> l.add(row("name", k, "zc_num", v[0], "hc_num", v[1])));
				return ok(l);
			}
			case "appZaQueryJszZdry": {
				String id = data.next("Q");
				data.table("zaQueries").add(row("id", id, "idcard", p("idcard"), "dwcode", need(u).get("dwcode")));
				return ok("id", id);
			}
			case "appZaQueryById": {
				Map<String, Object> q = data.find("zaQueries", "id", p("id"));
				if (q == null) throw fail("查询编号不存在");
				Map<String, Object> per = data.find("persons", "idcard", q.get("idcard"));
				return per == null ? ok("hasJsz", "0", "jszZt", "", "isZtry", "0", "isZdry", "0")
						: ok("hasJsz", per.get("hasJsz"), "jszZt", per.get("jszZt"), "isZtry", per.get("isZtry"), "isZdry", per.get("isZdry"));
			}
			case "appJdcGetBrand":
				return ok(sorted(new ArrayList<>(data.table("brands")), "bm_letter", false));
			case "appJdcGetModel":
				return ok(data.where("models", "bm_num", p("bm_num").isEmpty() ? p("brand_id") : p("bm_num")).stream().map(r -> row("columns", r)).collect(Collectors.toList()));
			default:
				throw fail("不支持的接口方法：" + m);
		}
	}

	// ------------------------------------------------------------------ REST (common/retrofit/ApiService)

	private Map<String, Object> rpage(List<?> all) {
		int per = Math.max(1, num(p("per_page"), 10)), pg = Math.max(1, num(p("page"), 1)), from = Math.min(all.size(), (pg - 1) * per);
		return row("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + per))), "current_page", pg, "last_page", Math.max(1, (all.size() + per - 1) / per));
	}

	private static Map<String, Object> rok(String msg, Object result) {
		return row("state", "100", "errorMsg", msg, "result", result);
	}

	private Map<String, Object> account(Map<String, Object> u) {
		Map<String, Object> a = data.find("accounts", "dwcode", u.get("dwcode"));
		if (a == null) data.table("accounts").add(a = row("dwcode", u.get("dwcode"), "total_balance", "0.00", "available_balance", "0.00",
				"freezing_balance", "0.00", "poundage_rate", "0.006", "withdraw_password", ""));
		return a;
	}

	private static String money(double d) {
		return String.format("%.2f", d);
	}

	private static double dbl(Object o) {
		try {
			return Double.parseDouble(s(o));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String avg(List<Map<String, Object>> l) {
		return l.isEmpty() ? "0" : String.format("%.1f", l.stream().mapToInt(r -> num(r.get("score"), 0)).average().orElse(0));
	}

	private Map<String, Object> card(Map<String, Object> c) {
		String no = p("bank_card_no");
		c.putAll(row("card_holder", p("card_holder"), "phone", p("phone"), "bank_card_no", no, "bank_name", p("bank_name"), "bank_branch", p("bank_branch"),
				"bank_card_no_view", no.length() < 8 ? no : no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4), "result", 0, "result_str", "审核中"));
		for (String k : List.of("agreement", "card_positive", "card_back"))
			c.putAll(row(k + "_id", p(k), k, p(k).isEmpty() ? "" : base + "/img?image_id=" + p(k)));
		return c;
	}

	@SuppressWarnings("unchecked")
	private List<Object> images(String v) {
		try {
			return v.startsWith("[") ? JSON.readValue(v, List.class) : v.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(v));
		} catch (IOException e) {
			throw fail("图片参数错误");
		}
	}

	private Object rest(String path) {
		String op = path.substring(path.indexOf("/api/") + 5);
		if (op.equals("interaction/answer-question")) {
			Map<String, Object> q = data.find("interactions", "interaction_id", p("interaction_id"));
			if (q == null) throw fail("问题不存在");
			q.put("answer", p("answer"));
			return rok("回复成功", null);
		}
		Map<String, Object> u = data.unit(p("user_id").isEmpty() ? p("dwcode") : p("user_id"));
		if (u == null) throw fail("用户不存在");
		List<Map<String, Object>> os = sorted(mine("orders", u), "created_str", true), cs = mine("comments", u);
		Map<String, Object> a = account(u);
		switch (op) {
			case "index":
				return rok("", row("order_new", String.valueOf(os.stream().filter(o -> "1".equals(s(o.get("is_new")))).count()), "order_num", String.valueOf(os.size()),
						"comment_num", String.valueOf(cs.size()), "comment_score_avg", avg(cs), "slides", data.where("slides", "quyu_code", u.get("quyu_code"))));
			case "get-notread-number": {
				long n = mine("interactions", u).stream().filter(q -> s(q.get("answer")).isEmpty()).count();
				return rok("", row("interact_number", n, "count", n));
			}
			case "company/jixiu-get-company":
				return rok("", row("dwname", u.get("dwname"), "address", u.get("dwdz"), "image_id", base + "/img?image_id=" + s(u.get("image_id"))));
			case "order/company-lists":
				return rok("", rpage(os));
			case "order/company-list-inhand":
				return rok("", rpage(os.stream().filter(o -> num(o.get("order_state"), 0) == 2 || num(o.get("order_state"), 0) == 3).collect(Collectors.toList())));
			case "order/company-list-complete":
				return rok("", rpage(os.stream().filter(o -> num(o.get("order_state"), 0) == 4).collect(Collectors.toList())));
			case "order/company-order-info": {
				Map<String, Object> o = mineOne("orders", "order_id", u, "订单不存在");
				o.put("is_new", "0");
				return rok("", o);
			}
			case "order/order-union-search": {
				for (Map<String, Object> o : os) if (s(o.get("payment_code")).equals(p("payment_code")) && num(o.get("order_state"), 0) < 4) return rok("", o);
				throw fail("未找到该付款码对应的订单");
			}
			case "order/order-sign": case "order/order-make-collections": {
				Map<String, Object> o = mineOne("orders", "order_id", u, "订单不存在");
				if (!s(o.get("payment_code")).equals(p("payment_code"))) throw fail("付款码错误");
				if (num(o.get("order_state"), 0) >= 4) throw fail("订单已完成");
				boolean done = op.endsWith("collections");
				o.put("order_state", done ? 4 : 3);
				if (done) {
					a.put("total_balance", money(dbl(a.get("total_balance")) + dbl(o.get("total_fee"))));
					a.put("freezing_balance", money(dbl(a.get("freezing_balance")) + dbl(o.get("total_fee"))));
				}
				return rok(done ? "收款成功" : "接单成功", null);
			}
			case "order/company-comments":
				return rok("", row("comment_num", String.valueOf(cs.size()), "comment_score_avg", avg(cs), "data_list", rpage(sorted(cs, "created_at_str", true))));
			case "income/my-balance":
				return rok("", row("total_balance", a.get("total_balance"), "available_balance", a.get("available_balance"), "freezing_balance", a.get("freezing_balance")));
			case "income/income-list": {
				Map<String, List<Map<String, Object>>> g = os.stream().filter(o -> num(o.get("order_state"), 0) == 4)
						.collect(Collectors.groupingBy(o -> s(o.get("created_str")).substring(0, 10), LinkedHashMap::new, Collectors.toList()));
				List<Object> l = new ArrayList<>();
				g.forEach((d, v) -> l.add(row("created_at_str", d, "total_income", "+" + money(v.stream().mapToDouble(o -> dbl(o.get("total_fee"))).sum()), "data", v)));
				return rok("", rpage(l));
			}
			case "income/apply-withdraw-list":
				return rok("", rpage(sorted(mine("withdrawals", u), "created_at_str", true)));
			case "income/apply-withdraw-blade": {
				Map<String, Object> def = mine("bankcards", u).stream().filter(c -> num(c.get("default"), 0) == 1).findFirst().orElse(null);
				return rok("", row("available_balance", a.get("available_balance"), "poundage", a.get("poundage_rate"), "bank_default", def));
			}
			case "income/apply-withdraw": {
				if (s(a.get("withdraw_password")).isEmpty() || !p("password").equals(a.get("withdraw_password"))) throw fail("提现密码错误");
				double fee = dbl(p("total_fee")), rate = dbl(a.get("poundage_rate"));
				if (fee <= 0) throw fail("请输入正确的提现金额");
				if (fee > dbl(a.get("available_balance"))) throw fail("可提现余额不足");
				mineOne("bankcards", "user_card_id", u, "请选择提现银行卡");
				a.put("available_balance", money(dbl(a.get("available_balance")) - fee));
				a.put("total_balance", money(dbl(a.get("total_balance")) - fee));
				data.table("withdrawals").add(row("dwcode", u.get("dwcode"), "created_at_str", now().substring(0, 16), "total_fee", money(fee), "state_str", "审核中",
						"poundage_rate", a.get("poundage_rate"), "poundage", money(fee * rate), "user_card_id", p("user_card_id")));
				return rok("提现申请已提交", null);
			}
			case "income/reset-sms":
				a.put("sms_code", String.format("%06d", new Random().nextInt(1000000)));
				return rok("验证码已发送", null);
			case "income/reset-withdraw-password": {
				if (!p("new_password").equals(p("confirm_password"))) throw fail("两次输入的密码不一致");
				if (!p("new_password").matches("\\d{6}")) throw fail("提现密码为6位数字");
				if (p("code").isEmpty() || !p("code").equals(a.get("sms_code"))) throw fail("验证码错误");
				a.put("withdraw_password", p("new_password"));
				a.remove("sms_code");
				return rok("设置成功", null);
			}
			case "statistics/user-bank-list":
				return rok("", row("data", mine("bankcards", u)));
			case "statistics/new-bank-card": {
				if (p("card_holder").isEmpty() || p("bank_card_no").isEmpty() || p("bank_name").isEmpty()) throw fail("请完善银行卡信息");
				Map<String, Object> c = card(row("user_card_id", data.next("BC"), "dwcode", u.get("dwcode"), "default", mine("bankcards", u).isEmpty() ? 1 : 0,
						"card_type", 1, "card_type_str", "对公账户", "bank_logo", "", "bank_theme_color", "#1E88E5"));
				data.table("bankcards").add(c);
				return rok("绑定成功", null);
			}
			case "statistics/update-bank-card":
				card(mineOne("bankcards", "user_card_id", u, "银行卡不存在"));
				return rok("修改成功", null);
			case "statistics/delete-bank-card": {
				Map<String, Object> c = mineOne("bankcards", "user_card_id", u, "银行卡不存在");
				data.table("bankcards").remove(c);
				if (num(c.get("default"), 0) == 1) mine("bankcards", u).stream().findFirst().ifPresent(n -> n.put("default", 1));
				return rok("解绑成功", null);
			}
			case "image/upload": {
				if (p("image").isEmpty()) throw fail("请选择图片");
				String id = data.next("IMG");
				data.table("images").add(row("image_id", id, "data", p("image"), "dwcode", u.get("dwcode"), "model", p("model")));
				return rok("", row("pic_id", id, "path", row("original", base + "/img?image_id=" + id)));
			}
			case "service/service-groups": {
				Map<String, Map<String, Object>> by = new LinkedHashMap<>();
				for (Map<String, Object> g : mine("groups", u))
					if (s(g.get("type")).equals(p("type")))
						list(by.computeIfAbsent(s(g.get("brand_id")), k -> row("brand_name", g.get("brand_name"), "logo", row("list_cover", g.get("logo")), "groups", new ArrayList<>()))
								.get("groups")).add(row("g_id", g.get("g_id"), "name", g.get("name")));
				return rok("", row("data_list", new ArrayList<>(by.values())));
			}
			case "service/create-groups": case "service/edit-groups": {
				Map<String, Object> g = op.startsWith("service/create") ? row("g_id", data.next("G"), "dwcode", u.get("dwcode"), "type", p("type"), "brand_id", p("brand_id"))
						: mineOne("groups", "g_id", u, "分组不存在");
				Map<String, Object> b = data.find("brands", "bm_num", g.get("brand_id"));
				if (b == null) throw fail("品牌不存在");
				List<String> ids = Arrays.asList(p("model_ids").split(","));
				g.putAll(row("brand_name", b.get("bm_name"), "logo", b.get("bm_img"), "model_ids", p("model_ids"), "name", data.table("models").stream()
						.filter(md -> ids.contains(s(md.get("mds_bs_num")))).map(md -> s(md.get("mds_sr_name"))).distinct().collect(Collectors.joining("、"))));
				if (op.startsWith("service/create")) data.table("groups").add(g);
				return rok("保存成功", row("g_id", g.get("g_id")));
			}
			case "service/edit-groups-info": {
				Map<String, Object> g = mineOne("groups", "g_id", u, "分组不存在"), pr = new HashMap<>();
				for (Object o : images(p("data"))) {
					String v = s(((Map<?, ?>) o).get("price"));
					if (!v.matches("\\d*(\\.\\d+)?")) throw fail("价格格式错误");
					pr.put(s(((Map<?, ?>) o).get("service_id")), v);
				}
				g.put("prices", pr);
				return rok("保存成功", null);
			}
			case "service/remove-group":
				data.table("groups").remove(mineOne("groups", "g_id", u, "分组不存在"));
				return rok("删除成功", null);
			case "service/service-groups-info": {
				Map<String, Object> g = mineOne("groups", "g_id", u, "分组不存在"), pr = g.containsKey("prices") ? (Map<String, Object>) g.get("prices") : Map.of();
				return rok("", copy(g, "data", data.where("priceItems", "type", g.get("type")).stream()
						.map(it -> copy(it, "price", pr.getOrDefault(s(it.get("service_id")), ""))).collect(Collectors.toList())));
			}
			case "service/car-brands": {
				Map<String, Object> all = new TreeMap<>();
				List<Object> hot = new ArrayList<>();
				for (Map<String, Object> b : data.table("brands")) {
					Map<String, Object> r = row("brand_id", b.get("bm_num"), "brand_name", b.get("bm_name"), "logo", row("list_cover", b.get("bm_img")), "tag", b.get("bm_letter"));
					list(all.computeIfAbsent(s(b.get("bm_letter")), k -> new ArrayList<>())).add(r);
					if (num(b.get("bm_ishot"), 0) == 1) hot.add(r);
				}
				return rok("", row("all", all, "hot", hot));
			}
			case "service/car-models": {
				String ids = mine("groups", u).stream().filter(g -> s(g.get("g_id")).equals(p("g_id"))).map(g -> "," + s(g.get("model_ids")) + ",").findFirst().orElse("");
				return rok("", row("data", data.where("models", "bm_num", p("brand_id")).stream().map(md -> row("model_id", md.get("mds_bs_num"),
						"model_name", md.get("mds_bs_name"), "is_select", ids.contains("," + s(md.get("mds_bs_num")) + ",") ? 1 : 0)).collect(Collectors.toList())));
			}
			case "interaction/question-list":
				return rok("", mine("interactions", u));
			case "discount/get-discount":
				return rok("", mine("discounts", u).stream().findFirst().orElse(null));
			case "discount/add": {
				if (!mine("discounts", u).isEmpty()) throw fail("已发布过优惠信息");
				if (p("title").isEmpty()) throw fail("请输入标题");
				data.table("discounts").add(row("id", data.next("D"), "dwcode", u.get("dwcode"), "title", p("title"), "content", p("content"),
						"image", images(p("images")), "is_show", num(p("is_show"), 1)));
				return rok("发布成功", null);
			}
			case "discount/edit": {
				Map<String, Object> d = mine("discounts", u).stream().filter(x -> s(x.get("id")).equals(p("discount_id"))).findFirst().orElseThrow(() -> fail("优惠信息不存在"));
				d.putAll(row("title", p("title"), "content", p("content"), "image", images(p("images")), "is_show", num(p("is_show"), 1)));
				return rok("修改成功", null);
			}
			default:
				return null;
		}
	}
}
