// Stand-in for http://checkip.dyndns.org/, which no machine here can reach: an HTTP server on
// 127.0.0.1 that answers every request with the address of the client that made it.
package dyndns;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class CheckIpServer {

	/** Starts the server on a free port; its address is getAddress() of the result. */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String client = exchange.getRemoteAddress().getAddress().getHostAddress();
				byte[] page = ("<html><head><title>Current IP Check</title></head><body>Current IP Address: "
						+ client + "</body></html>\r\n").getBytes("US-ASCII");
				exchange.getResponseHeaders().set("Content-Type", "text/html");
				exchange.sendResponseHeaders(200, page.length);
				OutputStream body = exchange.getResponseBody();
				body.write(page);
				body.close();
			}
		});
		server.start();
		return server;
	}
}
