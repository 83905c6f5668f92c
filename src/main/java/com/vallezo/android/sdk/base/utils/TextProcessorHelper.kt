/*
 * Finds installed apps that can take a piece of text and starts one of them with that text.
 * getAllTextProcessors runs five package-manager probes in a fixed order (PROCESS_TEXT, a
 * dictionary web URI, SEND, SEARCH, then ACTION_MAIN filtered by name and label keywords). All
 * five fill per-call maps keyed by package name, which are then turned into TextProcessorInfo
 * records. launchTextProcessor takes one record, lets buildLaunchIntent pick an intent by a fixed
 * precedence of intent types, pins it to the recorded activity and starts it. Nothing is cached,
 * so each listing queries the package manager again.
 */
package com.vallezo.android.sdk.base.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.vallezo.android.sdk.base.extension.containsAny

class TextProcessorHelper(private val context: Context) {

    companion object {
        const val ACTION_PROCESS_TEXT = "android.intent.action.PROCESS_TEXT"
        const val ACTION_SEND = "android.intent.action.SEND"
        const val ACTION_SEARCH = "android.intent.action.SEARCH"
        const val MIME_TEXT_PLAIN = "text/plain"
        const val EXTRA_PROCESS_TEXT = "android.intent.extra.PROCESS_TEXT"
        const val EXTRA_PROCESS_TEXT_READONLY = "android.intent.extra.PROCESS_TEXT_READONLY"
        const val EXTRA_TEXT = "android.intent.extra.TEXT"
        const val EXTRA_QUERY = "query"
        const val BROWSER_KEYWORD = "browser"
        const val DICT_KEYWORD = "dict"
        const val FLAG_ACTIVITY_NEW_TASK = Intent.FLAG_ACTIVITY_NEW_TASK

        const val MAX_TAG_LENGTH = 23
        /**
         * Matched against the lowercased app label through containsAny, while the activity name is
         * only checked for DICT_KEYWORD.
         */
        private val DICTIONARY_KEYWORDS = setOf(
            DICT_KEYWORD, "wordweb", "wordreference", "kamus inggris", 
            "german", "", "lexicon", "wordonymy", "",
            "pleco", "oald", "newpedia", "", "", "", ""
        )

        private val TRANSLATE_KEYWORDS = setOf(
            "translate", "translation", "translator"
        )

        private val TRANSLATE_LABEL_KEYWORDS = setOf(
            "translate", "translation", "translator", "translatium", ""
        )

        /**
         * Each pattern is probed with a sample word in collectAppsForUriPatterns and later filled
         * with real text in createUriIntent.
         */
        private val URI_PATTERNS = listOf(
            UriPattern(
                scheme = "http",
                host = "www.merriam-webster.com",
                pathPrefix = "/dictionary/"
            )
        )

        /**
         * Both checks are lowercased first, so an activity named com.x.DictActivity becomes
         * com.x.dictactivity, contains "dict" and counts as a dictionary app whatever its label.
         */
        fun ResolveInfo.isDictionaryApp(): Boolean {
            val activityName = activityInfo.name.lowercase()
            val label = loadLabel(ResManager.appContext.packageManager).toString().lowercase()
            return activityName.contains(DICT_KEYWORD) ||
                   label.containsAny(DICTIONARY_KEYWORDS)
        }

        /**
         * A "browser" activity name rules an app out before the translate keywords are tried. So
         * org.BrowserTranslate returns false even though its name also contains "translate".
         */
        fun ResolveInfo.isTranslateApp(): Boolean {
            val activityName = activityInfo.name.lowercase()
            val label = loadLabel(ResManager.appContext.packageManager).toString().lowercase()
            
            if (activityName.contains(BROWSER_KEYWORD)) {
                return false
            }

            return activityName.containsAny(TRANSLATE_KEYWORDS) ||
                   label.containsAny(TRANSLATE_LABEL_KEYWORDS)
        }
    }

    /**
     * supportedPackages starts empty here; collectAppsForUriPatterns stores a copy per package
     * with that package added.
     */
    data class UriPattern(
        val scheme: String,
        val host: String,
        val pathPrefix: String,
        val supportedPackages: Set<String> = setOf()
    )

    enum class TextIntentType {
        PROCESS_TEXT,
        URI_HTTP,
        SEND_TEXT,
        SEARCH
    }

    enum class AppFunctionType {
        DICTIONARY,
        TRANSLATION
    }

    data class TextProcessorInfo(
        val resolveInfo: ResolveInfo,
        val supportedIntentTypes: Set<TextIntentType>,
        val packageName: String,
        val activityName: String,
        val supportedUriPatterns: List<UriPattern> = emptyList()
    ) {
        /**
         * These properties are recomputed on each read, so every access reloads the label through
         * the package manager.
         */
        val label: CharSequence get() = resolveInfo.loadLabel(ResManager.appContext.packageManager)

        val isDictionaryApp: Boolean get() = resolveInfo.isDictionaryApp()

        val isTranslateApp: Boolean get() = resolveInfo.isTranslateApp()

        /**
         * May hold both types, one of them or neither, since the two checks are independent.
         */
        val supportedFunctionTypes: Set<AppFunctionType>
            get() = buildSet {
                if (isDictionaryApp) add(AppFunctionType.DICTIONARY)
                if (isTranslateApp) add(AppFunctionType.TRANSLATION)
            }

        fun supportsFunctionType(functionType: AppFunctionType): Boolean = when (functionType) {
            AppFunctionType.DICTIONARY -> isDictionaryApp
            AppFunctionType.TRANSLATION -> isTranslateApp
        }
    }

    private fun buildProcessTextIntent(text: String): Intent {
        return Intent(ACTION_PROCESS_TEXT).apply {
            type = MIME_TEXT_PLAIN
            putExtra(EXTRA_PROCESS_TEXT, text)
            // Marks the text as read-only for the receiving app, so no edited text is expected
            // back.
            putExtra(EXTRA_PROCESS_TEXT_READONLY, true)
        }
    }

    private fun buildSendTextIntent(text: String): Intent {
        return Intent(ACTION_SEND).apply {
            type = MIME_TEXT_PLAIN
            putExtra(EXTRA_TEXT, text)
        }
    }

    private fun buildSearchIntent(text: String): Intent {
        return Intent(ACTION_SEARCH).apply {
            putExtra(EXTRA_QUERY, text)
        }
    }

    /**
     * Precedence is PROCESS_TEXT, then URI_HTTP, SEND_TEXT, SEARCH, and finally the package's
     * launcher intent. Apps found only through ACTION_MAIN have an empty type set and reach the
     * last branch. When URI_HTTP is chosen, the result is whatever createUriIntent returns,
     * including null.
     */
    fun buildLaunchIntent(processorInfo: TextProcessorInfo, text: String): Intent? {
        val intentTypes = processorInfo.supportedIntentTypes.toList()
        
        return when {
            TextIntentType.PROCESS_TEXT in intentTypes -> buildProcessTextIntent(text)
            TextIntentType.URI_HTTP in intentTypes -> createUriIntent(processorInfo, text)
            TextIntentType.SEND_TEXT in intentTypes -> buildSendTextIntent(text)
            TextIntentType.SEARCH in intentTypes -> buildSearchIntent(text)
            else -> ResManager.appContext.packageManager.getLaunchIntentForPackage(processorInfo.packageName)
        }
    }

    private fun collectProcessTextApps(
        allApps: MutableSet<String>,
        appIntentMap: MutableMap<String, MutableSet<TextIntentType>>,
        appResolveInfoMap: MutableMap<String, ResolveInfo>
    ) {
        val testIntent = Intent(ACTION_PROCESS_TEXT).apply {
            type = MIME_TEXT_PLAIN
        }
        collectAppsForIntent(testIntent, TextIntentType.PROCESS_TEXT, allApps, appIntentMap, appResolveInfoMap)
    }

    private fun collectAppsForUriPatterns(
        allApps: MutableSet<String>,
        appIntentMap: MutableMap<String, MutableSet<TextIntentType>>,
        appResolveInfoMap: MutableMap<String, ResolveInfo>,
        appUriPatternsMap: MutableMap<String, MutableSet<UriPattern>>
    ) {
        URI_PATTERNS.forEach { pattern ->
            // Probe with a sample word to find apps that handle this URI pattern
            val uri = Uri.Builder()
                .scheme(pattern.scheme)
                .authority(pattern.host)
                .appendPath(pattern.pathPrefix.trim('/'))
                .appendPath("test")
                .build()
            val testIntent = Intent(Intent.ACTION_VIEW, uri)
            
            try {
                val resolveInfoList = context.packageManager.queryIntentActivities(testIntent, 0)
                for (resolveInfo in resolveInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    allApps.add(packageName)
                    
                    val intentTypes = appIntentMap.getOrPut(packageName) { mutableSetOf() }
                    intentTypes.add(TextIntentType.URI_HTTP)

                    // Copies from the base pattern, so each stored copy lists the base set plus
                    // only the current package.
                    val updatedPattern = pattern.copy(supportedPackages = pattern.supportedPackages + packageName)
                    appUriPatternsMap.getOrPut(packageName) { mutableSetOf() }.add(updatedPattern)
                    
                    // The first ResolveInfo recorded for a package wins, so later probes never
                    // replace the activity found earlier.
                    if (!appResolveInfoMap.contains(packageName)) {
                        appResolveInfoMap[packageName] = resolveInfo
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun collectSendTextApps(
        allApps: MutableSet<String>,
        appIntentMap: MutableMap<String, MutableSet<TextIntentType>>,
        appResolveInfoMap: MutableMap<String, ResolveInfo>
    ) {
        val testIntent = Intent(ACTION_SEND).apply {
            type = MIME_TEXT_PLAIN
        }
        collectAppsForIntent(testIntent, TextIntentType.SEND_TEXT, allApps, appIntentMap, appResolveInfoMap)
    }

    private fun collectSearchApps(
        allApps: MutableSet<String>,
        appIntentMap: MutableMap<String, MutableSet<TextIntentType>>,
        appResolveInfoMap: MutableMap<String, ResolveInfo>
    ) {
        val testIntent = Intent(ACTION_SEARCH)
        collectAppsForIntent(testIntent, TextIntentType.SEARCH, allApps, appIntentMap, appResolveInfoMap)
    }

    /**
     * Shared by the PROCESS_TEXT, SEND and SEARCH probes. A package seen several times keeps one
     * entry in each collection, because the intent types form a set and only its first ResolveInfo
     * is stored.
     */
    private fun collectAppsForIntent(
        intent: Intent,
        intentType: TextIntentType,
        allApps: MutableSet<String>,
        appIntentMap: MutableMap<String, MutableSet<TextIntentType>>,
        appResolveInfoMap: MutableMap<String, ResolveInfo>
    ) {
        try {
            val resolveInfoList = context.packageManager.queryIntentActivities(intent, 0)
            for (resolveInfo in resolveInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                allApps.add(packageName)
                appIntentMap.getOrPut(packageName) { mutableSetOf() }.add(intentType)
                if (!appResolveInfoMap.contains(packageName)) {
                    appResolveInfoMap[packageName] = resolveInfo
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun collectDictionaryAndTranslateApps(
        allApps: MutableSet<String>,
        appIntentMap: MutableMap<String, MutableSet<TextIntentType>>,
        appResolveInfoMap: MutableMap<String, ResolveInfo>
    ) {
        try {
            // No category is set, so every activity that declares ACTION_MAIN is considered, not
            // only launcher entries.
            val mainIntent = Intent(Intent.ACTION_MAIN)

            val resolveInfoList = context.packageManager.queryIntentActivities(mainIntent, 0)
            for (resolveInfo in resolveInfoList) {
                val packageName = resolveInfo.activityInfo.packageName

                // Skips packages already found by a more specific probe, so this step has to run
                // last in getAllTextProcessors.
                if (packageName in allApps) continue

                if (!resolveInfo.isDictionaryApp() && !resolveInfo.isTranslateApp()) {
                    continue
                }
                allApps.add(packageName)
                // Registers the package with an empty intent-type set, which later makes
                // buildLaunchIntent use the launcher intent.
                appIntentMap.getOrPut(packageName) { mutableSetOf() }
                if (!appResolveInfoMap.contains(packageName)) {
                    appResolveInfoMap[packageName] = resolveInfo
                }
            }
        } catch (_: Exception) {
        }
    }

    val allTextProcessors: List<TextProcessorInfo>
        /**
         * The JvmName keeps this getter from clashing on the JVM with the getAllTextProcessors()
         * function of the same generated name.
         */
        @JvmName("allTextProcessorsValue") get() = getAllTextProcessors()

    fun getAllTextProcessors(): List<TextProcessorInfo> {
        val allApps = mutableSetOf<String>()
        val appIntentMap = mutableMapOf<String, MutableSet<TextIntentType>>()
        val appResolveInfoMap = mutableMapOf<String, ResolveInfo>()
        val appUriPatternsMap = mutableMapOf<String, MutableSet<UriPattern>>()

        // The order fixes which ResolveInfo, and thus which activity, a package keeps. The first
        // probe that finds a package supplies it.
        collectProcessTextApps(allApps, appIntentMap, appResolveInfoMap)
        collectAppsForUriPatterns(allApps, appIntentMap, appResolveInfoMap, appUriPatternsMap)
        collectSendTextApps(allApps, appIntentMap, appResolveInfoMap)
        collectSearchApps(allApps, appIntentMap, appResolveInfoMap)
        collectDictionaryAndTranslateApps(allApps, appIntentMap, appResolveInfoMap)

        // Results follow insertion order of the map, that is, the order in which the probes first
        // met each package.
        return appIntentMap.map { (packageName, intentTypes) ->
            val resolveInfo = appResolveInfoMap[packageName]!!
            val activityName = resolveInfo.activityInfo.name
            val uriPatterns = appUriPatternsMap[packageName]?.toList() ?: emptyList()
            
            TextProcessorInfo(
                resolveInfo = resolveInfo,
                supportedIntentTypes = intentTypes,
                packageName = packageName,
                activityName = activityName,
                supportedUriPatterns = uriPatterns
            )
        }
    }

    fun launchTextProcessor(processorInfo: TextProcessorInfo, text: String): Boolean {
        return try {
            val intent = buildLaunchIntent(processorInfo, text)
            if (intent != null) {
                // Pins the intent to the activity stored in the record, whatever intent type was
                // chosen above.
                intent.setClassName(processorInfo.packageName, processorInfo.activityName)
                // Needed because context need not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                true
            } else {
                false
            }
        } catch (_: Exception) {
            // Any failure to build or start the intent, such as no matching activity, is reported
            // as false instead of thrown.
            false
        }
    }

    fun createUriIntent(processorInfo: TextProcessorInfo, text: String): Intent? {
        // Only the first stored pattern is used; with none recorded the result is null.
        val uriPattern = processorInfo.supportedUriPatterns.firstOrNull() ?: return null
        val uri = Uri.Builder()
            .scheme(uriPattern.scheme)
            .authority(uriPattern.host)
            .appendPath(uriPattern.pathPrefix.trim('/'))
            .appendPath(text)
            .build()

        return Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            // The package is set only when the pattern lists more than one package.
            if (uriPattern.supportedPackages.size > 1) {
                setPackage(processorInfo.packageName)
            }
        }
    }

}
