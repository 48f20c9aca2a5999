/*
 * Declares the Retrofit interface for the marketplace REST API: each method maps to one relative
 * path under the base URL built in RetrofitInstance, and Retrofit turns its annotated parameters
 * into query strings, form fields, path segments, multipart parts or a JSON body.
 * RetrofitInstance.getCallInstance creates and caches the implementation, and a method only builds
 * a Call, so no request is sent until the caller executes or enqueues it. Many authenticated
 * endpoints take the user's api_token as a plain query parameter or multipart part rather than a
 * header.
 */
package com.cyrilio.watch2buy.network;

import com.cyrilio.watch2buy.models.ContactUsResponse;
import com.cyrilio.watch2buy.models.RegisterResponse;
import com.cyrilio.watch2buy.models.RemoveImagesModel;
import com.cyrilio.watch2buy.models.StaticPagesModel;
import com.cyrilio.watch2buy.models.StatusMessageInt;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.models.Tax.TaxRespons;
import com.cyrilio.watch2buy.models.ad_details.AdDetailsResponse;
import com.cyrilio.watch2buy.models.areas.AreasResponseModel;
import com.cyrilio.watch2buy.models.blacklist.BlackListResponse;
import com.cyrilio.watch2buy.models.categories.CatsResponseModel;
import com.cyrilio.watch2buy.models.commission_model.TaxDetailsResponse;
import com.cyrilio.watch2buy.models.edit_ad_data.EditAdDetails;
import com.cyrilio.watch2buy.models.favourites.FavouritesResponse;
import com.cyrilio.watch2buy.models.fixed_fragment_model.FixedFragmentResponse;
import com.cyrilio.watch2buy.models.login.LoginResponse;
import com.cyrilio.watch2buy.models.main_ads.AdsResponse;
import com.cyrilio.watch2buy.models.my_ads.MyAdsResponse;
import com.cyrilio.watch2buy.models.notifitcation.NotificationsResponse;
import com.cyrilio.watch2buy.models.other_user.OtherUserResponse;
import com.cyrilio.watch2buy.models.sliders.SlidersResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiCalls {
    @GET("main-sections")
    Call<CatsResponseModel> getCats();

    /**
     * The id fills the {id} segment, so getSubCats(5) requests sub-sections/5.
     */
    @GET("sub-sections/{id}")
    Call<CatsResponseModel> getSubCats(@Path("id") int id);

    @GET("area")
    Call<AreasResponseModel> getAreasCall();

    /**
     * Primitive int query parameters are always sent, so a caller with no area still sends a
     * number such as area_id=0; Retrofit drops only object values that are null, such as a null
     * String.
     */
    @GET("cities")
    Call<AreasResponseModel> getCities(@Query("area_id") int area_id);

    /**
     * Form-url-encoded, so these fields travel in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("sign-up")
    Call<RegisterResponse> registerCall(@Field("name") String name, @Field("mobile") String mobile, @Field("e_mail") String e_mail
            , @Field("player_id") String player_id, @Field("password") String password,
                                        @Field("password_confirmation") String password_confirmation);


    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> loginCall(@Field("name") String name, @Field("password") String password, @Field("player_id") String playerId);

    /**
     * Unlike sign-up and login, these POSTs put their values in the URL query string and send an
     * empty body, so the email address and the contact message appear in the request URL.
     */
    @POST("reset-password")
    Call<StatusMessageResponse> forgetPwCall(@Query("e_mail") String e_mail);

    @POST("contact-us")
    Call<StatusMessageResponse> contactUsCall(@Query("name") String name, @Query("e_mail") String e_mail, @Query("mobile") String mobile, @Query("message") String message);

    @POST("black-list-search")
    Call<BlackListResponse> blackListSearch(@Query("name") String name);

    @GET("contact-us-info")
    Call<ContactUsResponse> getContactUsInfo();

    /**
     * All three ids are ints and so always present in the query, even when the caller has no
     * section or city filter.
     */
    @POST("advertiser-page")
    Call<OtherUserResponse> otherUserCall(@Query("id") int id, @Query("main_section") int main_section, @Query("city") int city);

    /**
     * Uses the same advs endpoint as getAds and adds section, city, area and text filters; a null
     * search string is left out of the query.
     */
    @GET("advs")
    Call<AdsResponse> searchCall(@Query("page") int page, @Query("user_id") int user_id, @Query("main_section") int main_section, @Query("sub_section") int sub_section,
                                 @Query("city") int city,
                                 @Query("area_id") int area_id, @Query("search") String search);

    @GET("pages")
    Call<StaticPagesModel> getStaticPages();

    /**
     * The two add-advertisement methods send the same parts except one: this one sends
     * visitor_name, createAdLogin sends api_token. Each RequestBody becomes a part named by its
     * annotation, while each image part carries its own headers as the caller built them.
     */
    @Multipart
    @POST("add-advertisement")
    Call<StatusMessageResponse> createLoginVisitor(@Part("title") RequestBody title,
                                                   @Part("area") RequestBody area,
                                                   @Part("city") RequestBody city,
                                                   @Part("main_section") RequestBody main_section,
                                                   @Part("sub_section") RequestBody sub_section,
                                                   @Part("mobile") RequestBody mobile,
                                                   @Part("details") RequestBody details,
                                                   @Part("rules1") RequestBody rules1,
                                                   @Part("rules2") RequestBody rules2,
                                                   @Part("quality") RequestBody quality,
                                                   @Part("visitor_name") RequestBody visitor_name,
                                                   @Part("link") RequestBody link,
                                                   @Part List<MultipartBody.Part> imgs);


    @Multipart
    @POST("add-advertisement")
    Call<StatusMessageResponse> createAdLogin(@Part("title") RequestBody title,
                                              @Part("area") RequestBody area,
                                              @Part("city") RequestBody city,
                                              @Part("main_section") RequestBody main_section,
                                              @Part("sub_section") RequestBody sub_section,
                                              @Part("mobile") RequestBody mobile,
                                              @Part("details") RequestBody details,
                                              @Part("rules1") RequestBody rules1,
                                              @Part("rules2") RequestBody rules2,
                                              @Part("quality") RequestBody quality,
                                              @Part("api_token") RequestBody api_token,
                                              @Part("link") RequestBody link,
                                              @Part List<MultipartBody.Part> imgs);


    @GET("sliders")
    Call<SlidersResponse> getSliders();

    /**
     * Same endpoint as searchCall with only paging and the user filter.
     */
    @GET("advs")
    Call<AdsResponse> getAds(@Query("page") int page, @Query("user_id") int user_id);

    /**
     * POST with everything in the query string; the api_token is sent alongside the ad id.
     */
    @POST("adv-details")
    Call<AdDetailsResponse> getAdDetails(@Query("api_token") String api_token, @Query("adv_id") int advId);

    @POST("add-to-favorites")
    Call<StatusMessageResponse> addToFav(@Query("api_token") String api_token, @Query("adv_id") int advId);

    @POST("remove-from-favorites")
    Call<StatusMessageResponse> removeFromFav(@Query("api_token") String api_token, @Query("adv_id") int advId);

    @POST("get-favorites")
    Call<FavouritesResponse> getFavourites(@Query("page") int page, @Query("api_token") String api_token);

    /**
     * A GET, so the token is part of the request URL.
     */
    @GET("my-advs")
    Call<MyAdsResponse> getMyAds(@Query("api_token") String api_token, @Query("main_section") int main_section, @Query("area") int area);

    /**
     * Only the token and ad id are sent; the server decides what updating the ad means.
     */
    @POST("adv-update")
    Call<StatusMessageResponse> refreshAd(@Query("api_token") String api_token, @Query("adv_id") int advId);

    /**
     * The ad's id becomes the id segment of the path.
     */
    @POST("adv/{id}")
    Call<StatusMessageResponse> removeAd(@Path("id") int adId, @Query("api_token") String api_token);


    /**
     * Unlike add-advertisement, the update sends api_token and adv_id as parts and has no rules1
     * or rules2 parts.
     */
    @Multipart
    @POST("update-advertisement")
    Call<StatusMessageResponse> updateAd(@Part("api_token") RequestBody api_token,
                                         @Part("adv_id") RequestBody adv_id,
                                         @Part("title") RequestBody title,
                                         @Part("area") RequestBody area,
                                         @Part("city") RequestBody city,
                                         @Part("main_section") RequestBody main_section,
                                         @Part("sub_section") RequestBody sub_section,
                                         @Part("mobile") RequestBody mobile,
                                         @Part("details") RequestBody details,
                                         @Part("quality") RequestBody quality,
                                         @Part("link") RequestBody link,
                                         @Part List<MultipartBody.Part> imgs);

    /**
     * Parsed into StatusMessageInt rather than StatusMessageResponse, so its status field is read
     * through a different model.
     */
    @POST("new-password-save")
    Call<StatusMessageInt> resetPassword(@Query("password") String password, @Query("password_confirmation") String confirmation,
                                         @Query("active_code") String activeCode, @Query("advertiser_id") int advertiser_id);

    /**
     * Takes a single image part rather than a list; all text values are RequestBody parts.
     */
    @Multipart
    @POST("update-personal-info")
    Call<StatusMessageResponse> updateUserData(@Part("api_token") RequestBody api_token,
                                         @Part("name") RequestBody name,
                                         @Part("e_mail") RequestBody e_mail,
                                         @Part("mobile") RequestBody mobile,
                                         @Part("area") RequestBody area,
                                         @Part("city") RequestBody city,
                                         @Part("password") RequestBody password,
                                         @Part("password_confirmation") RequestBody password_confirmation,
                                         @Part MultipartBody.Part image);


    @POST("my-notifications")
    Call<NotificationsResponse> getNotifications(@Query("api_token") String api_token);

    /**
     * The RemoveImagesModel is serialized to JSON by the Gson converter registered in
     * RetrofitInstance, and the ad id goes in the path; this call takes no separate api_token
     * parameter.
     */
    @POST("adv-img/{id}")
    Call<StatusMessageResponse> removeImages(@Path("id") int adId, @Body RemoveImagesModel removeImagesModel);

    @POST("edit-advertisement")
    Call<EditAdDetails> getEditedAdDetails(@Query("api_token") String api_token, @Query("adv_id") int advId);

    @GET("page-details/{id}")
    Call<FixedFragmentResponse> getFixedData(@Path("id") int id);

    /**
     * getTax and getCommissionData request the same tax-page endpoint but parse it into different
     * models, so each only sees the fields its model declares.
     */
    @GET("tax-page")
    Call<TaxRespons> getTax();

    @GET("tax-page")
    Call<TaxDetailsResponse> getCommissionData();

    /**
     * The rate is sent as a String, so the caller formats the number.
     */
    @POST("advertiser-rate")
    Call<StatusMessageResponse> rateAdvertisor(@Query("api_token") String api_token,
                                             @Query("advertiser_id") int advertiser_id,
                                             @Query("rate") String rate);



}
