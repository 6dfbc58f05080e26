/*
 * Builds a cached Retrofit client for the feed service at base_url. The first
 * getNewMessageInterface call creates the adapter with an interceptor that adds a JSON
 * Content-type header, and later calls return the same proxy. getStreams delivers a page of feeds
 * to its callback.
 */
package com.zenbetec.app.http;

import com.zenbetec.app.entity.NewMessageEntity;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

public class HttpUrlManager {

	public final static String base_url = "http://m.service.example/xm/api";


	private static NewMessageInterface NewMessageService;

	public interface NewMessageInterface {

		@GET("/feeds/show_friends_list.json")
		void getStreams(
				@Query("current_user_id") String current_user_id,
				@Query("page_num") String page_num,
				@Query("page_size") String page_size,
				Callback<NewMessageEntity> callback);

	}


	public static NewMessageInterface getNewMessageInterface() {
		// Built on every call, yet only the first call's interceptor is ever installed.
		RequestInterceptor requestInterceptor = new RequestInterceptor() {
			@Override
			public void intercept(RequestFacade request) {
				request.addHeader("Content-type", "application/json;charset=utf-8");
			}
		};
		if (NewMessageService == null) {
			RestAdapter restAdapter = new RestAdapter.Builder()
					.setEndpoint(base_url)
					.setRequestInterceptor(requestInterceptor)
					.build();
			NewMessageService = restAdapter.create(NewMessageInterface.class);
		}
		return NewMessageService;
	}


}
