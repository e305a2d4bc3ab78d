// Stand-in for the SDK's API server: serves CoreAPI's wire format on localhost from a data set.
package com.melvodor.lobi.stub;

import com.sun.net.httpserver.*;

import org.json.JSONObject;

import java.io.IOException;
import java.net.*;
import java.util.*;

public class ApiStubServer implements HttpHandler {

	private final Properties data;

	private final HttpServer server;

	public ApiStubServer(Properties data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String getBaseUrl() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = "&" + exchange.getRequestURI().getRawQuery() + "&";
		String key = exchange.getRequestURI().getPath().substring(1);
		String list = key.equals("token") ? null : data.getProperty(key);
		HashMap<String, Object> body = new HashMap<String, Object>();
		int status = 200;
		if (!query.contains("&token=" + URLEncoder.encode(data.getProperty("token"), "UTF-8") + "&")) {
			status = 401;
			body.put("error", "invalid token");
		} else if (key.equals("app/game_info")) {
			body.put("uid", data.getProperty("game.uid", ""));
			body.put("name", data.getProperty("game.name", ""));
		} else if (list != null) {
			body.put("items", list.isEmpty() ? new String[0] : list.split(","));
		} else {
			status = 404;
			body.put("error", "not found");
		}
		byte[] bytes = new JSONObject(body).toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
