/*
 * Stand-in for the backgrounds server (copy_paste.php), which can't be had here: a loopback HTTP
 * server that answers any path ending in copy_paste.php with the feed
 * {"post":[{"id":..,"bg_small":url,"bg_big":url},..]} built from the image files of a folder, in name
 * order, and serves those files. The app's URLs stay as they are: the JVM's http.proxyHost and
 * http.proxyPort point their hosts at it.
 * Alone: java -cp target/classes backgrounds.BackgroundsServer FOLDER PORT
 */
package backgrounds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class BackgroundsServer {
	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
	}

	/** Serves folder on the loopback address at port (0 picks a free one). */
	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(folder, exchange));
		server.start();
		return server;
	}

	static void answer(File folder, HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.endsWith("/copy_paste.php")) {
			body = feed(folder, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/backgrounds/")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
		} else {
			File file = new File(folder, new File(path).getName());
			if (!isImage(file)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream output = exchange.getResponseBody()) {
			output.write(body);
		}
	}

	static String feed(File folder, String base) throws IOException {
		File[] files = folder.listFiles(BackgroundsServer::isImage);
		if (files == null) {
			files = new File[0];
		}
		Arrays.sort(files);
		StringBuilder json = new StringBuilder("{\"post\":[");
		for (int i = 0; i < files.length; i++) {
			String url = base + URLEncoder.encode(files[i].getName(), "UTF-8").replace("+", "%20");
			json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"bg_small\":\"")
					.append(url).append("\",\"bg_big\":\"").append(url).append("\"}");
		}
		return json.append("]}").toString();
	}

	static boolean isImage(File file) {
		String name = file.getName().toLowerCase();
		return file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"));
	}
}
