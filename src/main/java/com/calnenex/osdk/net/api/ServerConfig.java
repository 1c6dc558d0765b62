package com.calnenex.osdk.net.api;

/**
 * The vendor server's two addresses: the API (register, login) and the record upload.
 */
public class ServerConfig {
    public final String apiUrl;
    public final String uploadUrl;

    public ServerConfig(String apiUrl, String uploadUrl) {
        this.apiUrl = apiUrl;
        this.uploadUrl = uploadUrl;
    }

    @Override
    public String toString() {
        return "api=" + apiUrl + ",upload=" + uploadUrl;
    }
}
