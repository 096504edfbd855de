/*
 * Stand-in server, plain, on loopback at a free port: WeChat's sign-in API (sns/oauth2/access_token,
 * sns/userinfo) and the game's pay-order server (pay). WxConstants.WX_API_URL and PAY_URL are pointed
 * at it. A code is good once, for the player it was issued to; an unknown code or token answers errcode.
 * Orders are signed with this server's own key.
 */
package org.cocos2dx.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class WxServer {
	private final HttpServer server;
	// code or token -> {openid, nickname}
	private final Map<String, String[]> codes = new ConcurrentHashMap<String, String[]>();
	private final Map<String, String[]> tokens = new ConcurrentHashMap<String, String[]>();
	private final String key = UUID.randomUUID().toString();

	public WxServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/sns/oauth2/access_token", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange);
				String[] player = "authorization_code".equals(query.get("grant_type")) ? codes.remove("" + query.get("code")) : null;
				if (player == null) {
					answer(exchange, "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
					return;
				}
				String token = UUID.randomUUID().toString();
				tokens.put(token, player);
				// The answer has only the token, its lifetime and the open id; WeChat's own answer
				// also carries refresh_token and scope.
				answer(exchange, "{\"access_token\":\"" + token + "\",\"expires_in\":7200,\"openid\":" + JSONObject.quote(player[0]) + "}");
			}
		});
		server.createContext("/sns/userinfo", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange);
				String[] player = tokens.get("" + query.get("access_token"));
				if (player == null || !player[0].equals(query.get("openid"))) {
					answer(exchange, "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}");
					return;
				}
				// Only the open id and nickname come back, while WeChat's user info also has
				// fields such as sex, headimgurl and privilege.
				answer(exchange, "{\"openid\":" + JSONObject.quote(player[0]) + ",\"nickname\":" + JSONObject.quote(player[1]) + "}");
			}
		});
		server.createContext("/pay", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange);
				TreeMap<String, String> order = new TreeMap<String, String>();
				order.put("appid", query.get("appid"));
				order.put("partnerid", query.get("mrchno"));
				order.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
				order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
				order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				order.put("package", "Sign=WXPay");
				StringBuilder signed = new StringBuilder();
				for (Map.Entry<String, String> field : order.entrySet()) {
					signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
				}
				order.put("sign", md5(signed.append("key=").append(key).toString()));
				answer(exchange, new JSONObject(order).toString());
			}
		});
		server.start();
	}

	public String url() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	// what WeChat hands the app once the player has signed in
	public String issueCode(String openid, String nickname) {
		String code = UUID.randomUUID().toString();
		codes.put(code, new String[] { openid, nickname });
		return code;
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String md5(String text) throws IOException {
		try {
			return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
