/*
 * Runs ApiService calls end to end over real HTTP. One Backend and one Retrofit client are built
 * before the first test and shared by all of them. The Backend keeps users, history, favourites,
 * views and messages in memory for the whole class, so each test uses its own user id ("home",
 * "lists", "fan" and so on), which keeps its results independent of test order. Retrofit tries the
 * converters in the order they are added: the scalars converter turns String bodies into plain
 * text, and Gson decodes the model types.
 */
package com.mn.marathi.services;

import static org.junit.Assert.*;

import android.content.Context;

import com.mn.marathi.model.Favourite;
import com.mn.marathi.model.HomeFragmentModel;
import com.mn.marathi.model.Video;
import com.mn.marathi.util.Util;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** Calls ApiService against the backend stand-in in stubs/, on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest
{
    private static final String APP = "com.mn.marathi";
    private static Backend backend;
    private static ApiService api;

    @BeforeClass
    public static void startBackend() throws IOException
    {
        // Port 0 lets the system choose a free port, and baseUrl then reads the port actually
        // bound. The catalogue path is resolved against the working directory.
        backend = new Backend(0, Path.of("stubs/catalogue.json"));
        api = new Retrofit.Builder().baseUrl(backend.baseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }

    @AfterClass
    public static void stopBackend()
    {
        // Stops the server at once, so the port does not outlive the class.
        backend.stop();
    }

    /**
     * Fails the test with the HTTP message on any non-2xx status, such as the 404 the Backend
     * gives for an unknown path or video, and otherwise returns the decoded body.
     */
    private static <T> T call(Call<T> call) throws IOException
    {
        Response<T> response = call.execute();
        assertTrue(response.message(), response.isSuccessful());
        return response.body();
    }

    /**
     * Joins the ids with commas, so an empty list gives "" and order mismatches show up as
     * differing strings.
     */
    private static String ids(List<Video> videos)
    {
        return videos.stream().map(Video::getId).collect(Collectors.joining(","));
    }

    @Test
    public void aboutUs() throws IOException
    {
        assertTrue(call(api.aboutUs()).startsWith("Marathi videos"));
    }

    @Test
    public void userIdIsNewPerDeviceAndNameIsStored() throws IOException
    {
        // The Backend numbers a new device with the count of known devices plus one and returns
        // the stored id for a device it has seen, so a repeated device gets the same id.
        String first = call(api.getUserId("device-a"));
        assertNotEquals(first, call(api.getUserId("device-b")));
        assertEquals(first, call(api.getUserId("device-a")));
        // updateUserName answers with a raw body, and the Backend echoes the stored name back.
        assertEquals("Asha", call(api.updateUserName(first, "Asha")).string());
    }

    @Test
    public void settingsGoIntoUtilAndAdFreeUserGetsNoAds() throws IOException
    {
        Context context = RuntimeEnvironment.getApplication();
        Util.saveSetting(context, call(api.getSettings("settings", 1)));
        assertEquals("stub-key", Util.getYoutubeApiKey(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        assertTrue(Util.shouldShowAds(context));
        // Once the user is marked ad-free, getSettings returns a copy of the catalogue settings
        // with ads_visibility set to 0. After that is saved, shouldShowAds turns false.
        call(api.updateOnServerThatUserMadeAdFree("settings"));
        Util.saveSetting(context, call(api.getSettings("settings", 2)));
        assertFalse(Util.shouldShowAds(context));
    }

    @Test
    public void homeRows() throws IOException
    {
        // Each insert moves the video to the front of the user's history, so 6, inserted last,
        // leads the continue-watching row.
        call(api.insertUserVideo("home", "7", "3"));
        call(api.insertUserVideo("home", "6", "2"));
        HomeFragmentModel home = call(api.getHomeFragment("home", 0));
        assertEquals("5", home.getRecommendedVideos().get(0).getId());
        assertEquals("6,7", ids(home.getContinueWatchingVideos()));
        assertEquals("12", home.getNewVideos().get(0).getId());
        // The evergreensongs row holds the videos of the category whose name, with spaces removed
        // and case ignored, equals the key: here "Evergreen Songs".
        assertEquals("2,6,10", ids(home.getEvergreensongs()));
        assertEquals("3,7,11", ids(home.getOldsongs()));
    }

    @Test
    public void categoriesAndHomeByCategory() throws IOException
    {
        assertEquals("Evergreen Songs", call(api.getCategories()).get(1).getName());
        // The Backend answers all three category paths with the same catalogue list.
        assertEquals(4, call(api.getCategories2()).size());
        assertEquals(4, call(api.getCategories3()).size());
        // The first category comes back holding the first page of its videos, in catalogue order.
        assertEquals("1,5,9", ids(call(api.getCategoryVideos("home")).getCategories().get(0).getVideos()));
    }

    @Test
    public void videoListsAreFilteredOrderedAndPaged() throws IOException
    {
        // A page holds at most 10 videos and the offset counts videos, so offset 10 returns the
        // rest: 11 and 12. An empty filter keeps every language.
        assertEquals(10, call(api.getHomeVideos("lists", 0, "")).size());
        assertEquals("11,12", ids(call(api.getHomeVideos("lists", 10, ""))));
        assertEquals("4,5,10", ids(call(api.getHomeVideos("lists", 0, "hi"))));
        assertEquals("1,9", ids(call(api.getHomeVideosByCategoryId(0, 1, "mr"))));
        assertEquals("2,6", ids(call(api.getHomeVideosBySubCategoryId(0, 21, ""))));
        // The same "hi" set (4, 5, 10) is sorted by id descending for latest and by views
        // descending for trending. Inserts elsewhere in the class add views only to 6, 7, 8 and
        // 11, so this order holds whatever order the tests run in.
        assertEquals("10,5,4", ids(call(api.getLatestVideos(0, "hi"))));
        assertEquals("5,10,4", ids(call(api.getTrendingVideos(0, "hi"))));
        assertEquals("1,4,5,9,11", ids(call(api.getHDVideos(0))));
    }

    @Test
    public void notificationsAndSearch() throws IOException
    {
        // The single notification answer is the notified video with the highest id, which is also
        // the head of the list below.
        assertEquals("12", call(api.getNotificationVideo("notified")).getId());
        assertEquals("12,8,3", ids(call(api.getNotificationVideos("notified", 0, ""))));
        // The search matches titles case-insensitively by substring.
        assertEquals("4,8,12", ids(call(api.getSearchVideos("search", "comedy", 0))));
    }

    @Test
    public void favouritesAreKeptPerUser() throws IOException
    {
        call(api.addFavouriteVideo("fan", APP, "3"));
        call(api.addFavouriteVideo("fan", APP, "4"));
        // Adding puts a video at the front and skips it if it is already there, so 4, added last,
        // comes first. Another user's list stays empty.
        assertEquals("4,3", ids(call(api.getFavouriteVideos("fan", APP))));
        assertEquals("", ids(call(api.getFavouriteVideos("other", APP))));
        call(api.removeFavouriteVideo("fan", APP, "4"));
        assertEquals("3", ids(call(api.getFavouriteVideos("fan", APP))));
        // setFavouriteVideo toggles: 3 is a favourite, so the first call removes it and reports
        // false, and the second adds it back and reports true.
        assertFalse(call(api.setFavouriteVideo("fan", "3")).isFavourite());
        assertTrue(call(api.setFavouriteVideo("fan", "3")).isFavourite());
        call(api.removeAllFavouriteVideos("fan", APP));
        assertEquals("", ids(call(api.getFavouriteVideos("fan", APP))));
    }

    @Test
    public void suggestionsSayWhetherVideoIsFavourite() throws IOException
    {
        call(api.setFavouriteVideo("suggest", "5"));
        Favourite suggested = call(api.getSuggestedVideos("suggest", "5", 1, APP));
        assertTrue(suggested.isFavourite());
        // Video 5 is left out of its own category's suggestions. Its favourite flag comes from the
        // toggle above.
        assertEquals("1,9", ids(suggested.getVideos()));
    }

    @Test
    public void historyIsNewestFirstAndInsertCountsAView() throws IOException
    {
        // Inserting returns the video's view count after adding one. No other test inserts video
        // 8, so this is its catalogue count plus one.
        assertEquals("201", call(api.insertUserVideo("watcher", "8", "4")));
        call(api.insertUserVideo("watcher", "11", "3"));
        assertEquals("11,8", ids(call(api.getHistoryVideos("watcher", 0, APP))));
        call(api.removeHistory("watcher", APP, "11"));
        assertEquals("8", ids(call(api.getHistoryVideos("watcher", 0, APP))));
        call(api.removeAllHistory("watcher", APP));
        assertEquals("", ids(call(api.getHistoryVideos("watcher", 0, APP))));
    }

    @Test
    public void messagesAreStoredAndUnknownVideoIsRefused() throws IOException
    {
        // Each kind of message is counted separately, by path, so a comment and a review each
        // start at 1.
        assertEquals("1", call(api.addComment("critic", "Lovely", "1")));
        assertEquals("2", call(api.addComment("critic", "Again", "2")));
        assertEquals("1", call(api.saveReview("critic", "Five stars")));
        assertEquals("1", call(api.feedback("Asha", "99", "bug", "Sound is low")).string());
        assertEquals("1", call(api.updateVideoError("not playing", "3", "critic")));
        // A videoid that is not in the catalogue is refused with 404 before any message is stored.
        assertFalse(api.addComment("critic", "Lost", "99").execute().isSuccessful());
    }

    @Test
    public void adsAreHandedOutUntilSeen() throws IOException
    {
        // getAds returns the first catalogue ad this user has not marked as seen, and falls back
        // to the first ad once all have been seen.
        assertEquals("1", call(api.getAds("viewer", APP)).getId());
        call(api.updateAdsSeen("viewer", APP, "1"));
        assertEquals("2", call(api.getAds("viewer", APP)).getId());
        // Back ads are counted in their own list, so this first one gives 1.
        assertEquals("1", call(api.updateBackAdsSeen("viewer", APP, "2")).string());
    }
}
