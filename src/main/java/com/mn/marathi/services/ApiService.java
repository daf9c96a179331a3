/*
 * Declares the app's HTTP API as a Retrofit interface in which each method is one GET endpoint,
 * with its arguments sent as URL query parameters. Most paths carry a fixed dbname query taken
 * from the name constant, while the ad, ad-seen and suggestion endpoints build their URLs without
 * it. Replies come back as a model object, a list of models, a String or a raw ResponseBody,
 * depending on the declared Call type.
 */
package com.mn.marathi.services;

import com.mn.marathi.model.Ad;
import com.mn.marathi.model.Category;
import com.mn.marathi.model.CategoryVideo;
import com.mn.marathi.model.Favourite;
import com.mn.marathi.model.HomeFragmentModel;
import com.mn.marathi.model.Setting;
import com.mn.marathi.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService
{
    String name="marathivideos";


    @GET("aboutus."+"php?dbname="+name)
    Call<String> aboutUs();

    /**
     * The comment text travels in the URL as a query value, which Retrofit URL-encodes.
     */
    @GET("addComment."+"php?dbname="+name)
    Call<String> addComment(@Query("userid")String userId, @Query("comment")String comment,@Query("videoid")String videoId);

    @GET("addFavouriteVideo."+"php?dbname="+name)
    Call<ResponseBody> addFavouriteVideo(@Query("userid")String userId, @Query("package")String appName, @Query("videoid")String videoId);

    /**
     * The name parameter here is sent as the query key "name" and plays no part in building this
     * path.
     */
    @GET("suggestion.php?dbname=")
    Call<ResponseBody> feedback(@Query("name") String name, @Query("mobile") String mobile, @Query("type") String type, @Query("message") String message);

    /**
     * Uses "uid" rather than "userid" as the user key and sends no dbname, as do updateAdsSeen and
     * updateBackAdsSeen.
     */
    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String uid, @Query("package") String appName);

    @GET("getCategories."+"php?dbname="+name)
    Call<ArrayList<Category>> getCategories();

    @GET("getCategories2."+"php?dbname="+name)
    Call<ArrayList<Category>> getCategories2();

    @GET("getCategories3."+"php?dbname="+name)
    Call<ArrayList<Category>> getCategories3();

    /**
     * Requests getHomeFragment5.php, not a category-specific path, and reads the whole body as one
     * CategoryVideo.
     */
    @GET("getHomeFragment5."+"php?dbname="+name)
    Call<CategoryVideo> getCategoryVideos(@Query("userid") String id);

    @GET("getFavouriteVideos2."+"php?dbname="+name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId, @Query("package") String appName);

    /**
     * Paging is driven by offset, and Retrofit writes the int as decimal text, so offset 20
     * becomes &offset=20.
     */
    @GET("getHDVideos."+"php?dbname="+name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    @GET("getHistoryVideos2."+"php?dbname="+name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid")String userId, @Query("offset")int offset, @Query("package") String appName);

    @GET("getHomeFragment."+"php?dbname="+name)
    Call<HomeFragmentModel> getHomeFragment(@Query("userid") String userId, @Query("offset") int offset);

    @GET("getHomeVideos."+"php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid")String userId,@Query("offset")int offset,@Query("filter")String langCode);

    @GET("getHomeVideosByCategoryId."+"php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId( @Query("offset")int offset, @Query("categoryid")int categoryId,@Query("filter")String langCode);

    @GET("getHomeVideosBySubCategoryId."+"php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset")int offset,@Query("subcategoryid")int subCategoryId,@Query("filter")String langCode);

    @GET("getLatestVideos."+"php?dbname="+name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset")int offset, @Query("filter")String langCode);

    @GET("getNotificationVideo."+"php?dbname="+name)
    Call<Video> getNotificationVideo(@Query("userid")String userId);

    @GET("getNotificationVideos."+"php?dbname="+name)
    Call<ArrayList<Video>> getNotificationVideos(@Query("userid")String userId,@Query("offset")int offset, @Query("filter")String langCode);

    @GET("getSearchVideos."+"php?dbname="+name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid")String userId,@Query("keyword") String queryString,@Query("offset") int offset);

    /**
     * Returns the Setting model whose fields Util.saveSetting copies into shared preferences.
     */
    @GET("getSettings."+"php?dbname="+name)
    Call<Setting> getSettings( @Query("userid") String userId, @Query("count") int count);

    /**
     * The reply is read as a Favourite object, not as a list of videos.
     */
    @GET("getSuggestedVideos2."+"php?dbname="+name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userId, @Query("videoid") String videoId, @Query("categoryid") int categoryId, @Query("package") String appName);

    @GET("getTrendingVideos."+"php?dbname="+name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset,@Query("filter")String langCode);

    /**
     * Sends the device id and takes the raw body as the String result.
     */
    @GET("getUserId."+"php?dbname="+name)
    Call<String> getUserId(@Query("deviceid")String id);

    @GET("insertUserVideo."+"php?dbname="+name)
    Call<String > insertUserVideo(@Query("userid")String userId,@Query("videoid")String videoid,@Query("catid")String catId);

    /**
     * The delete endpoints return an unparsed ResponseBody, which the caller must close after
     * reading.
     */
    @GET("removeAllFavouriteVideos."+"php?dbname="+name)
    Call<ResponseBody> removeAllFavouriteVideos(@Query("userid") String id, @Query("package") String appName);

    @GET("removeAllHistoryVideos."+"php?dbname="+name)
    Call<ResponseBody> removeAllHistory(@Query("userid") String id, @Query("package") String appName);

    @GET("removeFavouriteVideo."+"php?dbname="+name)
    Call<ResponseBody> removeFavouriteVideo(@Query("userid")String userId,@Query("package")String appName,@Query("videoid")String videoId);

    @GET("removeHistoryVideo."+"php?dbname="+name)
    Call<ResponseBody> removeHistory(@Query("userid") String userId, @Query("package") String appName, @Query("videoid") String videoId);

    @GET("saveReview."+"php?dbname="+name)
    Call<String> saveReview(@Query("userid")String userId,@Query("review") String review);

    /**
     * Unlike addFavouriteVideo, this sends no package value and expects a Favourite object back.
     */
    @GET("setFavouriteVideo."+"php?dbname="+name)
    Call<Favourite> setFavouriteVideo( @Query("userid")String userid,@Query("videoid")String videoId);

    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen( @Query("uid") String uid, @Query("package") String appName, @Query("adid") String adid);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen( @Query("uid") String uid, @Query("package") String appName,@Query("adid") String adid);

    /**
     * The reply is taken as a plain String.
     */
    @GET("updateOnServerThatUserMadeAdFree."+"php?dbname="+name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);

    @GET("updateUserName."+"php?dbname="+name)
    Call<ResponseBody> updateUserName(@Query("userid") String userId, @Query("name") String userName);

    /**
     * Sends the reason, video id and user id as query values and takes the reply as a String.
     */
    @GET("updateVideoError."+"php?dbname="+name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoId, @Query("userid") String userId);
}
