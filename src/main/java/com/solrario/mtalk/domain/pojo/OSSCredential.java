/*
 * Mutable holder of the storage key pair; unlike the reply types around it, it has setters, so
 * both values can be assigned after construction.
 */
package com.solrario.mtalk.domain.pojo;

/**
 * Key pair for the object storage used for avatar uploads.
 */
public class OSSCredential {

    private String accessKeyId;
    private String accessKeySecret;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }
}
