/*
 * Contract for uploads: obtain an upload token, and upload a local file path with a token string.
 * Results arrive through the subscriber.
 */
package com.lorbetro.ai.model.repository;

import com.lorbetro.ai.model.entity.AuthToken;
import com.lorbetro.ai.model.entity.UploadResult;
import com.lorbetro.ai.net.SimpleSubscriber;

import retrofit2.Response;

public interface UploadRepository {
    void fetchUploadToken(SimpleSubscriber<Response<AuthToken>> subscriber);
    void uploadFile(String filePath, String token, SimpleSubscriber<UploadResult> subscriber);
}
