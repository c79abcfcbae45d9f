// Stand-in for the app's backend (.../shop/iResponse.php): the HTTP server and the dispatcher of the operations.
package com.twentyplov.markets.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Serves POST .../shop/iResponse.php: the form fields (query string, url-encoded or multipart body) name the
 * operation in {@code act}. Every answer is computed from the in-memory {@link Store}, which starts from the seed.
 * GET /files/... serves the files whose URLs the answers hand out.
 */
public final class Backend {

	private final HttpServer server;
	private final ExecutorService executor;
	final Store store;
	private final Map<String, Function<Req, JsonObject>> ops = new HashMap<>();

	private Backend(HttpServer server, Store store) {
		this.server = server;
		this.store = store;
		Accounts accounts = new Accounts(store);
		Content content = new Content(store);
		accounts.register(ops);
		content.register(ops);
		new Social(store, content).register(ops);
		new Market(store, accounts).register(ops);
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend-standin");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	/** Starts the stand-in on host:port (0 = a free port) with the data of the seed file. */
	public static Backend start(String host, int port, Path seed) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
		Store store = new Store(seed);
		Backend backend = new Backend(server, store);
		store.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		server.start();
		return backend;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The address the app posts to. */
	public String url() {
		return "http://127.0.0.1:" + port() + "/shop/iResponse.php";
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The operations served, by act. */
	public java.util.Set<String> acts() {
		return new java.util.TreeSet<>(ops.keySet());
	}

	/** args: port seed-file. Starts the stand-in and blocks. */
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: Backend PORT SEED.json");
			System.exit(2);
		}
		Backend b = start("127.0.0.1", Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("Backend stand-in listening on " + b.url());
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				byte[] bytes = store.file(path.substring("/files/".length()));
				if (bytes == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, Store.mime(path), bytes);
				}
				return;
			}
			if (!path.endsWith("/iResponse.php")) {
				send(ex, 404, "application/json", json(Store.fail("No such page")));
				return;
			}
			Req req = Req.parse(ex);
			Function<Req, JsonObject> op = ops.get(req.act);
			if (op == null) {
				JsonObject o = Store.fail("Unknown operation: " + req.act);
				o.addProperty("message", "Unknown operation: " + req.act);
				send(ex, 404, "application/json", json(o));
				return;
			}
			JsonObject answer;
			synchronized (store) {
				try {
					answer = op.apply(req);
				} catch (Store.Fail f) {
					JsonObject o = Store.fail(f.getMessage());
					if (f.extra != null) for (Map.Entry<String, com.google.gson.JsonElement> e : f.extra.entrySet()) o.add(e.getKey(), e.getValue());
					answer = o;
				}
			}
			send(ex, 200, "application/json; charset=utf-8", json(answer));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json", json(Store.fail("Server error: " + e)));
		}
	}

	private static byte[] json(JsonObject o) {
		return new GsonBuilder().disableHtmlEscaping().create().toJson(o).getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
