/*
 * Parses a local RSS 2.0 file, saves its three items as child feeds of a subscription, then
 * queries them back by parent id with a page limit. SaveRSSChildFeedsRequest stores what
 * CheckRomeRequest parsed, and LoadRSSResultRequest reads from that same store.
 */
package com.vallezo.android.sdk.mail

import android.app.Application
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.request.CheckRomeRequest
import com.vallezo.android.sdk.mail.rss.request.LoadRSSResultRequest
import com.vallezo.android.sdk.mail.rss.request.SaveRSSChildFeedsRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RssSubscriptionTest {
    @get:Rule
    val dir = TemporaryFolder()

    /** A subscribed RSS feed is parsed, its items stored as child feeds, and a page of them loaded with the total count. */
    @Test
    fun feedItemsAreSavedAndLoadedByPage() {
        ResManager.init(RuntimeEnvironment.getApplication())
        // Every guid carries System.nanoTime(), so items from earlier runs cannot clash with
        // these.
        val items = (1..3).joinToString("") {
            "<item><title>Post $it</title><link>http://localhost/p$it</link><guid>g$it-${System.nanoTime()}</guid></item>"
        }
        val xml = dir.newFile("feed.xml").apply {
            // The channel title is empty while the description is set.
            writeText("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title></title>" +
                "<description>Night notes</description><link>http://localhost/</link>$items</channel></rss>")
        }
        val parent = Feed().apply { uniqueId = "rss-${System.nanoTime()}"; link = xml.toURI().toString() }

        val syndFeed = CheckRomeRequest(OpdsBundle, parent).apply { execute() }.feed!!
        // With an empty channel title, the feed's title is expected to come from the description.
        assertEquals("Night notes", syndFeed.title)
        SaveRSSChildFeedsRequest(OpdsBundle, parent, syndFeed).execute()

        // Matches only this run's parent id and asks for at most two rows.
        val query = CBQueryArgs().andWith(CouchUtils.equalExpression("parentId", parent.uniqueId)).setLimit(2)
        val result = LoadRSSResultRequest(OpdsBundle, query).apply { execute() }.result
        assertEquals(2, result.ensureList().size)
        // The page holds 2 items but count reports all 3 matches, so the limit applies to the list
        // only.
        assertEquals(3L, result.count)
        // Which two of the three come back is not fixed, so only membership is checked.
        assertTrue(setOf("Post 1", "Post 2", "Post 3").containsAll(result.ensureList().map { it.title }))
    }
}
