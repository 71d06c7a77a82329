package com.zendaza.wutongguo.http

/**
 * The one server setting. When the system property "wutongguo.server" is set (e.g.
 * "http://127.0.0.1:8080"), it replaces the scheme, host and port of a base URL, so every request
 * goes to that server; a web-socket URL gets its ws:// (or wss:// for https) form. Unset, the URL
 * is kept as given. Paths are never changed.
 */
object ServerHost {
    @JvmStatic
    fun of(url: String): String {
        val server = System.getProperty("wutongguo.server")?.trimEnd('/')
        if (server.isNullOrEmpty()) return url
        val path = url.replaceFirst(Regex("^[A-Za-z]+://[^/?#]*"), "")
        return (if (url.startsWith("ws")) server.replaceFirst("http", "ws") else server) + path
    }
}
