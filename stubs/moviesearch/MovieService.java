/*
 * Stand-in for the online movie search service that SrchNetFilm queries; the real service is gone
 * and out of reach here. A small working replacement on the JDK's HTTP server:
 *   GET /api/public/v1.0/movies.json?q=...&page_limit=...&page=...&apikey=...
 *     matches q against the titles in stubs/movies.tsv, case-insensitively, and answers
 *     {"movies":[...]} with the keys SrchNetFilm reads; any apikey is taken.
 *   GET /posters/N.png
 *     a plain placeholder picture, one solid colour for film N, which each thumbnail names.
 *
 * Run it from the project's root: java stubs/moviesearch/MovieService.java PORT
 * The app reaches it with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT: the JDK's server takes
 * the absolute-form request lines that a proxy gets and picks the handler by their path.
 */

package moviesearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

public class MovieService {

	/** Starts the service on the port (0 picks a free one) and returns it running. */
	public static HttpServer start(int port) throws IOException {
		List<String[]> films = Files.readAllLines(Paths.get("stubs", "movies.tsv")).stream()
				.filter(line -> !line.startsWith("#") && !line.isBlank())
				.map(line -> line.split("\t"))
				.collect(Collectors.toList());

		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		String posters = "http://localhost:" + server.getAddress().getPort() + "/posters/";

		server.createContext("/api/public/v1.0/movies.json", exchange -> {
			Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
			String q = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
			int limit = Integer.parseInt(params.getOrDefault("page_limit", "30"));
			int page = Integer.parseInt(params.getOrDefault("page", "1"));

			StringJoiner movies = new StringJoiner(",", "{\"movies\":[", "]}");
			IntStream.range(0, films.size())
					.filter(i -> films.get(i)[0].toLowerCase(Locale.ROOT).contains(q))
					.skip((long) (page - 1) * limit)
					.limit(limit)
					.forEach(i -> {
						String[] film = films.get(i);
						movies.add("{\"title\":" + quote(film[0]) + ",\"year\":" + film[1]
								+ ",\"ratings\":{\"critics_score\":" + film[2] + "}"
								+ ",\"critics_consensus\":" + quote(film[3])
								+ ",\"posters\":{\"thumbnail\":" + quote(posters + i + ".png") + "}}");
					});
			send(exchange, 200, "application/json",
					movies.toString().getBytes(StandardCharsets.UTF_8));
		});

		server.createContext("/posters/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/posters/".length());
			int i = name.matches("\\d+\\.png") ? Integer.parseInt(name.replace(".png", "")) : -1;
			if (i < 0 || i >= films.size()) {
				send(exchange, 404, "text/plain", "No such poster".getBytes(StandardCharsets.UTF_8));
				return;
			}
			BufferedImage poster = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
			int colour = Color.HSBtoRGB(i / (float) films.size(), 0.6f, 0.8f);
			for (int x = 0; x < poster.getWidth(); x++) {
				for (int y = 0; y < poster.getHeight(); y++) {
					poster.setRGB(x, y, colour);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(poster, "png", png);
			send(exchange, 200, "image/png", png.toByteArray());
		});

		server.start();
		return server;
	}

	private static Map<String, String> params(String rawQuery) {
		Map<String, String> params = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Movie service stand-in on port " + server.getAddress().getPort());
	}
}
