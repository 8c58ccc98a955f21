package com.http.network;

public final class R {
}
