/*
 * Stand-in for the app's PHP backend, which can't be had here: a small HTTP server on loopback that
 * answers every path ApiService names. It computes each answer from a catalogue file (catalogue.json
 * beside it) and the user state it keeps in memory. The ad endpoints are a plain stand-in for the ad
 * service: they hand out the catalogue's ads and record what was seen.
 * Start it with: java backend.Backend PORT [CATALOGUE] (see the README).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend
{
    /** How many videos one page of a list holds; offset counts videos. */
    static final int PAGE = 10;
    static final Comparator<Video> NEWEST = Comparator.comparingInt(v -> -v.id);
    static final Comparator<Video> MOST_VIEWED = Comparator.comparingInt(v -> -v.views);

    static class Video { int id, category_id, subcategory_id, views; String title, language; boolean hd, notify; }
    static class Category { int id; String name; List<Video> videos; }
    static class Ad { String id, image_link, click_link; }
    static class Catalogue { String about; JsonObject settings; List<Category> categories; List<Video> videos; List<Ad> ads; }
    static class User
    {
        String name;
        boolean adFree;
        final List<String> favourites = new ArrayList<>(), history = new ArrayList<>(), adsSeen = new ArrayList<>(), backAdsSeen = new ArrayList<>();
    }

    final Gson gson = new Gson();
    final Catalogue catalogue;
    final Map<String, String> devices = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    /** Comments, reviews, feedback and error reports, by path. */
    final Map<String, List<String>> messages = new HashMap<>();
    final HttpServer server;

    public Backend(int port, Path catalogueFile) throws IOException
    {
        catalogue = gson.fromJson(Files.readString(catalogueFile), Catalogue.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException
    {
        Backend backend = new Backend(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/catalogue.json"));
        System.out.println("Backend at " + backend.baseUrl());
    }

    public String baseUrl()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop()
    {
        server.stop(0);
    }

    synchronized void handle(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
        }
        String videoId = query.get("videoid");
        // An unknown video id, an unknown path and a missing answer are refused with 404.
        Object answer = videoId != null && video(videoId) == null ? null : answer(exchange.getRequestURI().getPath().substring(1), query);
        byte[] body = (answer == null ? "not found" : answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer == null || answer instanceof String ? "text/plain; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    Object answer(String path, Map<String, String> query)
    {
        User user = users.computeIfAbsent(query.getOrDefault("userid", query.getOrDefault("uid", "")), key -> new User());
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        String language = query.getOrDefault("filter", "");
        Stream<Video> videos = catalogue.videos.stream().filter(v -> language.isEmpty() || v.language.equals(language));
        String videoId = query.get("videoid");
        switch (path) {
            case "aboutus.php":
                return catalogue.about;
            case "getUserId.php":
                return devices.computeIfAbsent(query.get("deviceid"), device -> String.valueOf(devices.size() + 1));
            case "updateUserName.php":
                user.name = query.get("name");
                return user.name;
            case "getSettings.php":
                JsonObject settings = catalogue.settings.deepCopy();
                if (user.adFree) {
                    settings.addProperty("ads_visibility", 0);
                }
                return settings;
            case "getCategories.php":
            case "getCategories2.php":
            case "getCategories3.php":
                return catalogue.categories;
            case "getHomeFragment.php":
                return Map.of("recommendedVideos", page(videos.sorted(MOST_VIEWED), offset),
                        "continueWatchingVideos", page(videos(user.history).stream(), offset),
                        "newVideos", page(catalogue.videos.stream().sorted(NEWEST), offset),
                        "evergreensongs", page(categoryVideos("evergreensongs"), offset),
                        "oldsongs", page(categoryVideos("oldsongs"), offset));
            case "getHomeFragment5.php":
                List<Category> categories = new ArrayList<>();
                for (Category category : catalogue.categories) {
                    Category withVideos = new Category();
                    withVideos.id = category.id;
                    withVideos.name = category.name;
                    withVideos.videos = page(catalogue.videos.stream().filter(v -> v.category_id == category.id), 0);
                    categories.add(withVideos);
                }
                return Map.of("categories", categories);
            case "getHomeVideos.php":
                return page(videos, offset);
            case "getHomeVideosByCategoryId.php":
                return page(videos.filter(v -> v.category_id == Integer.parseInt(query.get("categoryid"))), offset);
            case "getHomeVideosBySubCategoryId.php":
                return page(videos.filter(v -> v.subcategory_id == Integer.parseInt(query.get("subcategoryid"))), offset);
            case "getLatestVideos.php":
                return page(videos.sorted(NEWEST), offset);
            case "getTrendingVideos.php":
                return page(videos.sorted(MOST_VIEWED), offset);
            case "getHDVideos.php":
                return page(videos.filter(v -> v.hd), offset);
            case "getNotificationVideo.php":
                return videos.filter(v -> v.notify).min(NEWEST).orElse(null);
            case "getNotificationVideos.php":
                return page(videos.filter(v -> v.notify).sorted(NEWEST), offset);
            case "getSearchVideos.php":
                String keyword = query.getOrDefault("keyword", "").toLowerCase();
                return page(videos.filter(v -> v.title.toLowerCase().contains(keyword)), offset);
            case "addFavouriteVideo.php":
                if (!user.favourites.contains(videoId)) {
                    user.favourites.add(0, videoId);
                }
                return String.valueOf(user.favourites.size());
            case "removeFavouriteVideo.php":
                user.favourites.remove(videoId);
                return String.valueOf(user.favourites.size());
            case "removeAllFavouriteVideos.php":
                user.favourites.clear();
                return "0";
            case "getFavouriteVideos2.php":
                return videos(user.favourites);
            case "setFavouriteVideo.php":
                if (!user.favourites.remove(videoId)) {
                    user.favourites.add(0, videoId);
                }
                return Map.of("favourite", user.favourites.contains(videoId));
            case "getSuggestedVideos2.php":
                int categoryId = Integer.parseInt(query.get("categoryid"));
                return Map.of("favourite", user.favourites.contains(videoId),
                        "videos", page(videos.filter(v -> v.category_id == categoryId && !String.valueOf(v.id).equals(videoId)), 0));
            case "insertUserVideo.php":
                user.history.remove(videoId);
                user.history.add(0, videoId);
                return String.valueOf(++video(videoId).views);
            case "getHistoryVideos2.php":
                return page(videos(user.history).stream(), offset);
            case "removeHistoryVideo.php":
                user.history.remove(videoId);
                return String.valueOf(user.history.size());
            case "removeAllHistoryVideos.php":
                user.history.clear();
                return "0";
            case "addComment.php":
                return store(path, videoId + ": " + query.get("comment"));
            case "saveReview.php":
                return store(path, query.get("review"));
            case "suggestion.php":
                return store(path, query.get("type") + ": " + query.get("message"));
            case "updateVideoError.php":
                return store(path, videoId + ": " + query.get("reason"));
            case "getAdsForVideoApp.php":
                return catalogue.ads.stream().filter(ad -> !user.adsSeen.contains(ad.id)).findFirst().orElse(catalogue.ads.get(0));
            case "updateAdsSeen.php":
                user.adsSeen.add(query.get("adid"));
                return String.valueOf(user.adsSeen.size());
            case "updateBackAdsSeen.php":
                user.backAdsSeen.add(query.get("adid"));
                return String.valueOf(user.backAdsSeen.size());
            case "updateOnServerThatUserMadeAdFree.php":
                user.adFree = true;
                return "1";
            default:
                return null;
        }
    }

    /** Stores a message and answers how many of its kind are stored. */
    String store(String path, String message)
    {
        List<String> stored = messages.computeIfAbsent(path, key -> new ArrayList<>());
        stored.add(message);
        return String.valueOf(stored.size());
    }

    Video video(String id)
    {
        return catalogue.videos.stream().filter(v -> String.valueOf(v.id).equals(id)).findFirst().orElse(null);
    }

    List<Video> videos(List<String> ids)
    {
        List<Video> videos = new ArrayList<>();
        ids.forEach(id -> videos.add(video(id)));
        return videos;
    }

    /** The videos of the category whose name, without spaces, is the home row's key. */
    Stream<Video> categoryVideos(String row)
    {
        return catalogue.videos.stream().filter(v -> catalogue.categories.stream()
                .anyMatch(c -> c.id == v.category_id && c.name.replace(" ", "").equalsIgnoreCase(row)));
    }

    static List<Video> page(Stream<Video> videos, int offset)
    {
        return videos.skip(offset).limit(PAGE).toList();
    }
}
