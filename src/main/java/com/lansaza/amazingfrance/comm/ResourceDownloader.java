/*
 * Builds the app's single networking helper. Two OkHttp clients, each with its own disk cache,
 * back two Picasso image loaders. The main client also carries two Retrofit adapters. JSonDataApi
 * requests get language, country and device query parameters. LocationIndependantApi requests get
 * the session cookie and CSRF header from preferences, plus language. The preferences field is
 * injected only after the constructor ends, but the interceptors read it when each request runs.
 * downloadUrl fetches one URL synchronously into a fixed file on external storage.
 */
package com.lansaza.amazingfrance.comm;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.lansaza.amazingfrance.comm.model.AboutModel;
import com.lansaza.amazingfrance.comm.model.AddressModel;
import com.lansaza.amazingfrance.comm.model.AdvertisementsModel;
import com.lansaza.amazingfrance.comm.model.AppsModel;
import com.lansaza.amazingfrance.comm.model.CalendarModel;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.comm.model.GalleryModel;
import com.lansaza.amazingfrance.comm.model.HomeModel;
import com.lansaza.amazingfrance.comm.model.NewsModel;
import com.lansaza.amazingfrance.comm.model.PartnersModel;
import com.lansaza.amazingfrance.comm.model.PrivilegeModel;
import com.lansaza.amazingfrance.comm.model.ProductModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.comm.model.TipsModel;
import com.lansaza.amazingfrance.comm.model.TravelGuideCoverJson;
import com.lansaza.amazingfrance.comm.model.TravelGuideModel;
import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.comm.model.UserResult;
import com.lansaza.amazingfrance.comm.model.VideoModel;
import com.lansaza.amazingfrance.utils.CheckPhone;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

@EBean(scope = EBean.Scope.Singleton)
public class ResourceDownloader {

	/**
	 * Built by createCountryDependantApi; it stays null if the constructor returns early on a
	 * SecurityException.
	 */
	private JSonDataApi dataApi;
	private OkHttpClient okHttpClient;
	/**
	 * Holds ad images in their own 10 MB cache, apart from the 100 MB cache of the main client.
	 */
	private OkHttpClient okHttpClientAds;
	private Picasso picasso;
	private Picasso picassoAds;
	/**
	 * Reads the system property api.url and falls back to the given default. Field initializers
	 * run before the constructor body, so both adapters see this value.
	 */
	String API_URL = System.getProperty("api.url", "https://app.travel-magazine.example/cms/");
	
	/**
	 * Calls made through this interface get the session cookie, the CSRF header and the language
	 * parameter, but no country or device parameter.
	 */
	public interface LocationIndependantApi {
		
		@FormUrlEncoded
		@POST("/api/v1/af_user/request_verification_code")
		UserResult userRequestVerificationCode(@Field("user_id")Integer userId);
		

		
		@FormUrlEncoded
		@POST("/api/v1/af_user/verify_phone")
		UserResult userVerifyPhone(@Field("user_id") Integer userId,
								   @Field("code") String code);
		
		@FormUrlEncoded
		@POST("/api/v1/af_user/password_reset")
		UserResult userPasswordReset(@Field("email") String email);
		
		
		@FormUrlEncoded
		@POST("/api/v1/af_user/login")
		UserResult userLogin(@Field("email")String email,
								  @Field("password")String password);
		

		/**
		 * Has no body. The session is identified only by the cookie and token that the interceptor
		 * adds from preferences.
		 */
		@POST("/api/v1/users/logout")
		UserResult userLogout();
		
		@PUT("/api/v1/af_user/{id}")
		UserResult userUpdate(@Path("id") int id, @Body UserModel body);
		
		@GET("/api/v1/favorite/{id}")
		UserResult addFavorites(@Path("id") int id);
		
		
		/**
		 * Uses the same path as userUpdate, but sends form fields by POST instead of a JSON body
		 * by PUT.
		 */
		@FormUrlEncoded
		@POST("/api/v1/af_user/{id}")
		UserResult updatePassword(@Path("id")int id, 
								 @Field("current_password")String currentPassword,
								 @Field("password")String password);
		
		
		@FormUrlEncoded
		@POST("/api/v1/af_user/register")
		UserResult userRegister(@Field("email") String email,
							@Field("password") String password,
							@Field("title") String title,
							@Field("birthday") String birthday,
							@Field("firstname") String firstname,
							@Field("lastname") String lastname,
							@Field("position") String position,
								@Field("country") String country,
								@Field("mobile") String mobile,
								@Field("income") String income);
		
		/**
		 * The token comes back as a plain String. Callers store it as xcrfToken, which the
		 * interceptor then sends as X-CSRF-Token.
		 */
		@GET("/services/session/token")
		String userSessionToken();
		
		/**
		 * Lives on this API, so the request carries no country or device parameter.
		 */
		@GET("/api/v1/addresses")
		Result<AddressModel> getAddresses();
	}
	
	
	/**
	 * Every call gets language, country and device query parameters from the interceptor in
	 * createCountryDependantApi.
	 */
	public interface JSonDataApi {

		@GET("/api/v1/home")
		Result<HomeModel> getHome();
		
		@GET("/api/v1/apps")
		Result<AppsModel> getApps();
		
		@GET("/api/v1/advertisements")
		Result<AdvertisementsModel> getAdverts();
		
		/**
		 * Retrofit leaves out a query parameter whose value is null, so passing null requests
		 * guides with no region filter.
		 */
		@GET("/api/v1/travel-guides")
		Result<TravelGuideModel> getTravelGuides(@Query("region")String region);
		
		@GET("/api/v1/videos")
		Result<VideoModel> getVideos();
		
		@GET("/api/v1/photos")
		Result<GalleryModel> getGallery();
		
		@GET("/api/v1/about")
		Result<AboutModel> getAboutModel();
		
		@GET("/api/v1/calendars")
		Result<CalendarModel> getCalendar();
		
		@GET("/api/v1/tips")
		Result<TipsModel> getTips();
		
		@GET("/api/v1/french-touch")
		Result<FrenchTouchModel> getFrenchTouch();
		
		@GET("/api/v1/news")
		Result<NewsModel> getNews();
		
		@GET("/api/v1/products")
		Result<ProductModel> getProducts();
		
		@GET("/api/v1/partners")
		Result<PartnersModel> getPartners();
		
		@GET("/api/v1/privileges")
		Result<PrivilegeModel> getPrivileges();
		
		@GET("/api/v1/travel-guide-cover")
		Result<TravelGuideCoverJson> getTravelGuideCover();
		
	}

	private LocationIndependantApi locationIndependantApi;
	
	
	/**
	 * Order matters: the caches and clients come first, then Picasso, then both Retrofit adapters,
	 * which reuse okHttpClient and its cache.
	 */
	public ResourceDownloader(Context context) {
		// Keeps the application context, so the singleton and its Picasso instances never hold on
		// to a caller's Activity.
		context = context.getApplicationContext();
		okHttpClient = new OkHttpClient();
		Cache cache = null;
		try {
			
			File cacheDir = new File(context.getCacheDir(), "images");
			// 100 * 1024 * 1024 = 104,857,600 bytes of HTTP cache under the app cache dir in
			// "images".
			cache = new Cache(cacheDir, 100 * 1024 * 1024);

		} catch (IOException e) {
			// On IOException, cache stays null and setCache(null) below leaves the client with no
			// disk cache.
			Log.e("ResourceDownloader", "Could not create cache dir" + e.getMessage());
		} catch (SecurityException e) {
			// A SecurityException returns at once, before any cache is set. The Picasso fields and
			// both API fields then stay null, so their getters return null.
			return;
		}

		
		
		okHttpClientAds = new OkHttpClient();
		Cache cacheAds = null;
		try {
			
			File cacheDir = new File(context.getCacheDir(), "adds");
			// 10 * 1024 * 1024 = 10,485,760 bytes, in a separate "adds" directory.
			cacheAds = new Cache(cacheDir, 10 * 1024 * 1024);

		} catch (IOException e) {
			Log.e("ResourceDownloader", "Could not create cache dir" + e.getMessage());
		} catch (SecurityException e) {
			return;
		}
		
		
		// Caches are attached only after both creation attempts, so a SecurityException in either
		// block leaves neither client with a cache.
		okHttpClientAds.setCache(cacheAds);
		okHttpClient.setCache(cache);
		
		picasso = new Picasso.Builder(context)
				.downloader(new OkHttpDownloader(okHttpClient)).build();

		picassoAds = new Picasso.Builder(context)
		.downloader(new OkHttpDownloader(okHttpClientAds)).build();

		createCountryDependantApi(context);
		createCountryIndependantApi(context);
	}

	/**
	 * Filled in by ResourceDownloader_.init_ after the constructor returns, so it is still null
	 * while the constructor runs.
	 */
	@Pref
	protected SharedPreferences_ preferences;
    
	private void createCountryIndependantApi(Context context) {
		// Requests carry session cookies, CSRF tokens and passwords, so headers and bodies are not logged
		RestAdapter adapter = new RestAdapter.Builder().setEndpoint(API_URL)
				.setLogLevel(RestAdapter.LogLevel.BASIC)
				.setClient(new OkClient(okHttpClient))
				.setRequestInterceptor(new RequestInterceptor() {

					@Override
					public void intercept(RequestFacade request) {
						// The cookie is sent only if a session name is stored. For example, name
						// "S1" and id "42" give the header "S1=42".
						if(!preferences.sessionName().get().isEmpty())
							request.addHeader("cookie", preferences.sessionName().get() + "=" + preferences.sessionId().get());
						if(!preferences.xcrfToken().get().isEmpty())
							request.addHeader("X-CSRF-Token", preferences.xcrfToken().get());
						
						
						// Added to every call on this API, including POST and PUT calls, as a URL
						// query parameter.
						request.addQueryParam("language", getLanguage());
					}
					
				})

				.setConverter(
						new GsonConverter(new GsonBuilder()
								.excludeFieldsWithoutExposeAnnotation().create()))
				.build();
		locationIndependantApi = adapter.create(LocationIndependantApi.class);
	}
	
	
	/**
	 * context is final because the anonymous interceptor captures it for the tablet check on each
	 * request.
	 */
	private void createCountryDependantApi(final Context context) {
		// FULL logging writes the headers and bodies of these requests and responses to the log.
		RestAdapter adapter = new RestAdapter.Builder().setEndpoint(API_URL)
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(new RequestInterceptor() {
					
					@Override
					public void intercept(RequestFacade request) {
						
						request.addQueryParam("language", getLanguage());
						// Sent exactly as stored in preferences, even when it is empty.
						request.addQueryParam("country", preferences.country().get());
						// Tablets report "ipad" and all other devices report "iphone4".
						request.addQueryParam("device", CheckPhone.getInstance().isTablet(context)?"ipad":"iphone4");
					}
				})
				.setConverter(
						new GsonConverter(new GsonBuilder()
								.excludeFieldsWithoutExposeAnnotation().create()))
				.build();
		dataApi = adapter.create(JSonDataApi.class);
	}

	public Picasso getImageDownloader() {
		return picasso;
	}
	
	public Picasso getAdsDownloader() {
		return picassoAds;
	}
	
	public JSonDataApi getDataDownloader() {
		return dataApi;
	}
	
	public LocationIndependantApi getLocationIndependantApi() {
		return locationIndependantApi;
	}

	/**
	 * Maps the default locale's language code to the server's language value. For example, zh_TW
	 * gives "zh", which maps to "zh-hans"; pt_PT maps to "pt-br"; fr and any other unlisted
	 * language fall back to "en".
	 */
	public String getLanguage() {
		String preferredLang = Locale.getDefault().getLanguage();
		if ( preferredLang.compareToIgnoreCase( "zh" ) == 0 ) {
			return "zh-hans";
		} else if ( preferredLang.compareToIgnoreCase( "ja" ) == 0 ) {
			return "ja";
		} else if ( preferredLang.compareToIgnoreCase( "ru" ) == 0 ) {
			return "ru";
		} else if ( preferredLang.compareToIgnoreCase( "pt" ) == 0 ) {
			return "pt-br";
		} else {
			return "en";
		}
	}
	
	/**
	 * Runs the HTTP call on the calling thread, so it must not be called on Android's main thread.
	 * Each call overwrites the same file, and it returns null on IOException.
	 */
	public File downloadUrl(String url) {
		File file = null;
		try {
			
			file = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.lansaza.amazingfrance/cache/amazing_france.png");
		    // Removes any file left by an earlier call, then recreates the empty file and its
		    // parent folders.
		    file.delete();
		    file.getParentFile().mkdirs();
		    file.createNewFile();
		    // The false argument makes the file readable by everyone, not only by its owner.
		    file.setReadable(true, false);
		    
		    Request request = new Request.Builder()
	         .url(url)
	         .build();
			// Goes through the main client, so the 100 MB cache can answer the request.
			Response response = okHttpClient.newCall(request).execute();
	     
	        InputStream in = response.body().byteStream();

	        FileOutputStream output = new FileOutputStream(file);
	        // Closed in finally, so a failed read or write leaves no file or stream open.
	        try {
	            final byte[] buffer = new byte[1024];
	            int read;
	            while ((read = in.read(buffer)) != -1) 
	            {
	                output.write(buffer, 0, read);
	            }
	        } finally {
	            output.close();
	            in.close();
	        }
	        // Asks for the file to be deleted when the VM exits; it stays until then.
	        file.deleteOnExit();
		} catch(IOException e) {
			e.printStackTrace();
			// Callers get null instead of a partly written file.
			file = null;
		}
		return file;
	}
}
