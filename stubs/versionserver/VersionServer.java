/*
 * Stand-in for the game's version server, which is gone: it answers version.aspx with the reply
 * `version$text$url` it was started with. The game's fixed URL reaches it through the JVM's
 * http.proxyHost / http.proxyPort settings pointed at 127.0.0.1 and its port.
 */
package versionserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class VersionServer {
	private final HttpServer server;

	/** Starts on 127.0.0.1 (port 0: any free port) answering `version$text$url`. */
	public VersionServer(int port, String version, String text, String url) throws IOException {
		final byte[] reply = (version + "$" + text + "$" + url).getBytes("UTF-8");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/version.aspx", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream body = exchange.getResponseBody();
				body.write(reply);
				body.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Leads the JVM's plain HTTP requests to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	/** java versionserver.VersionServer PORT VERSION TEXT URL */
	public static void main(String[] args) throws IOException {
		VersionServer server = new VersionServer(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("version stand-in on 127.0.0.1:" + server.getPort());
	}
}
