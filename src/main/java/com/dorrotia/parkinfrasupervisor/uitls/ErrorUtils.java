/*
 * Turns a failed Retrofit response's error body into an APIError with the shared Retrofit
 * instance's converter, so error JSON is parsed like normal bodies; an IOException yields an empty
 * APIError.
 */
package com.dorrotia.parkinfrasupervisor.uitls;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    public static APIError parseError(Response<?> response){
        Converter<ResponseBody,APIError> converter =SoleInstance.getRetrofitInstance()
                .responseBodyConverter(APIError.class,new Annotation[0]);
        APIError error;
        try {
            error=converter.convert(response.errorBody());
        }catch (IOException e){
            return new APIError();
        }
        return error;
    }
}
