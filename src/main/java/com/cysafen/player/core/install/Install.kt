package com.cysafen.player.core.install

import android.content.Context
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object Install {
    private const val PREFS = "xc_install"

    /** Default heading; replaced by the provider's reseller name once we discover their server. */
    const val PRODUCT = "Xtream Player"

    /** Set at boot, updated when we learn a reseller. Empty = not yet discovered → ask for it. */
    @Volatile var server: String = ""
        private set
    @Volatile var name: String = PRODUCT
        private set
    /** Web-player address ("" = unknown). */
    @Volatile var webPlayer: String = ""
        private set
    /** TV-activation page, ending in "/" ("" = unknown). */
    @Volatile var tvPage: String = ""
        private set
    /** The reseller's own website ("" = not set). */
    @Volatile var website: String = ""
        private set

    /** The reseller's support contact, at most 120 characters. "" = unset. */
    @Volatile var contact: String = ""
        private set

    /** Up to four login artwork URLs on the provider's server. */
    @Volatile var pictures: List<String> = emptyList()
        private set

    /** Only login artwork paths of this shape are accepted from a provider. */
    private val pictureRule = Regex("/app/login-[1-4][.]jpg[?]v=[0-9]{1,12}")

    private fun picturePaths(all: List<String>): List<String> =
        all.filter { pictureRule.matches(it) }.distinct().take(4)

    // Per-reseller feature gates. Defaults are ON: only an explicit `false` from this
    // provider's answer turns one off.
    @Volatile var vpn: Boolean = true
        private set
    @Volatile var ai: Boolean = true
        private set
    // Guide tabs.
    @Volatile var sports: Boolean = true
        private set
    @Volatile var catchup: Boolean = true
        private set

    /** Whether a guide tab is shown for this provider; tabs without a switch always are. */
    fun hasTab(label: String): Boolean = when (label) {
        "Sports" -> sports; "Catch-up" -> catchup; else -> true
    }

    /** Is the console's AI / built-in VPN offered for THIS provider? (reseller's feature settings). */
    fun offers(advice: String): Boolean =
        (ai || !advice.contains("Fix with AI")) && (vpn || !advice.contains(""))

    /** "<name> support" / "support" — lowercase, for in-sentence copy. */
    val support: String get() = if (name == PRODUCT) "support" else "$name support"

    /** Capitalised form for button / heading labels. */
    val supportCap: String get() = if (name == PRODUCT) "Support" else "$name support"

    /** The web player's address without its scheme, for on-screen display. */
    val webPlayerName: String get() = webPlayer.substringAfter("://").trimEnd()

    /** True once we know this provider's website. */
    val hasWebsite: Boolean get() = website.isNotEmpty()

    /** True once we know this provider's web player. */
    val hasWebPlayer: Boolean get() = webPlayer.isNotEmpty()

    /** True once we know this provider's TV-activation page. */
    val hasTvPage: Boolean get() = tvPage.isNotEmpty()

    /** The provider's activation page pre-filled with this box's code. */
    fun tvLink(code: String): String = if (tvPage.isEmpty()) "" else "$tvPage$code"

    /** Display name for the TV-activation link, without its scheme. */
    val tvPageName: String get() = tvPage.substringAfter("://").trimEnd()

    /** Display name for the website link, without its scheme. */
    val websiteName: String get() = website.substringAfter("://").trimEnd()

    /** Human label for the provider's server, without its scheme. */
    val serverName: String get() = server.substringAfter("://")

    /** Address of one of the website's app API endpoints. */
    fun site(what: String): String = "$website/api/app/$what"

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .callTimeout(4, TimeUnit.SECONDS)
            .build()
    }

    /** Loads the remembered provider, if any. */
    fun init(c: Context) {
        val prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        server = prefs.getString("server", "") ?: ""
        name = (prefs.getString("name", "") ?: "").ifBlank { PRODUCT }
        webPlayer = prefs.getString("web_player", "") ?: ""
        tvPage = prefs.getString("tv_page", "") ?: ""
        website = prefs.getString("website", "") ?: ""
        contact = prefs.getString("contact", "") ?: ""
        pictures = picturePaths((prefs.getString("pictures", "") ?: "").split('\n'))
            .map { server + it }
        vpn = prefs.getBoolean("", true)
        ai = prefs.getBoolean("", true)
        sports = prefs.getBoolean("sports", true)
        catchup = prefs.getBoolean("catchup", true)
    }

    /** Candidate install origins for whatever the customer typed, best guess first.
        A typed scheme is kept as written. Otherwise a host already naming its port
        tries https and http as written; a bare host tries https, http and then
        http on port 8080. Anything empty or containing whitespace gives no candidates. */
    fun candidates(typed: String): List<String> {
        val t = typed.trim()
        if (t.isEmpty() || t.any { it.isWhitespace() }) return emptyList()
        val lower = t.lowercase()
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            val scheme = lower.substringBefore("://")
            val hostPort = t.substringAfter("://").substringBefore('/')
            if (hostPort.isEmpty()) return emptyList()
            return listOf("$scheme://$hostPort")
        }
        val host = t.substringBefore('/')
        val port = host.substringAfterLast(':', "")
        val hasPort = port.isNotEmpty() && port.all { it.isDigit() } && !host.endsWith("]")
        return if (hasPort) listOf("https://$host", "http://$host")
        else listOf("https://$host", "http://$host", "http://$host:8080")
    }

    /** Ask an origin what it is, or null if it isn't one of ours. */
    fun ask(base: String): JSONObject? = runCatching {
        val body = FormBody.Builder().add("action", "app_info").build()
        val req = Request.Builder().url("$base/support_api.php").post(body).header("User-Agent", "XCPlayer").build()
        client.newCall(req).execute().use { resp ->
            val j = JSONObject(resp.body?.string().orEmpty())
            // A valid origin answers with a success status and its flag set. Anything else -> null.
            if (resp.isSuccessful && j.optBoolean("")) j else null
        }
    }.getOrNull()

    /**
     * Take what the customer typed, try each candidate origin in order and remember the
     * first that answers. `true` once one did, `false` when none answered.
     */
    fun choose(c: Context, typed: String): Boolean {
        for (base in candidates(typed)) {
            val j = ask(base) ?: continue
            keep(c, base, j)
            return true
        }
        return false
    }

    /** Revalidate the saved server; its settings are only replaced when it answers. */
    fun refresh(c: Context) {
        if (server.isEmpty()) return
        val j = ask(server) ?: return
        keep(c, server, j)
    }

    /** Drops the remembered provider and restores every default. */
    fun forget(c: Context) {
        server = ""
        name = PRODUCT
        webPlayer = ""
        tvPage = ""
        website = ""
        contact = ""
        pictures = emptyList()
        vpn = true
        ai = true
        sports = true
        catchup = true
        c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }

    private fun keep(c: Context, base: String, j: JSONObject) {
        server = base
        name = j.optString("name").trim().ifBlank { PRODUCT }
        webPlayer = web(j.optString("web_player"))
        val tv = web(j.optString("tv_page"))
        tvPage = if (tv.isEmpty()) "" else "${tv.removeSuffix("/")}/"
        website = web(j.optString("website"))
        contact = j.optString("support").trim().take(120)
        val array = j.optJSONArray("login_pictures")
        val paths = picturePaths((0 until (array?.length() ?: 0)).map { array?.optString(it) ?: "" })
        pictures = paths.map { server + it }
        vpn = j.optBoolean("", true)
        ai = j.optBoolean("", true)
        sports = j.optBoolean("sports", true)
        catchup = j.optBoolean("catchup", true)
        c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("server", server)
            .putString("name", name)
            .putString("web_player", webPlayer)
            .putString("tv_page", tvPage)
            .putString("website", website)
            .putString("contact", contact)
            .putString("pictures", paths.joinToString("\n"))
            .putBoolean("", vpn)
            .putBoolean("", ai)
            .putBoolean("sports", sports)
            .putBoolean("catchup", catchup)
            .apply()
    }

    /** Only http(s) addresses are accepted; anything else becomes "". */
    private fun web(s: String): String {
        val t = s.trim()
        return if (t.startsWith("https://") || t.startsWith("http://")) t else ""
    }
}
