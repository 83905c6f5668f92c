/*
 * Saves a note with its images to the cloud note service through blocking Retrofit calls.
 * execute() lists the remote notebooks and picks the one named like the note's root notebook,
 * creating it if there is none. It then uploads every image path of the note as an attachment.
 * Finally it updates the note whose title matches or creates a new one, with a body made only of
 * <img> tags pointing at the uploaded URLs. Each helper throws an Exception carrying the error
 * body text on any non-2xx reply, so one failed call aborts the whole save.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.common.utils.CloudNoteUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.model.CloudNoteBook
import com.vallezo.android.sdk.cloudstorage.provider.ynote.YNoteClient
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.CreateNoteBookResponse
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.YNote
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.YNoteBook
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.YNoteResource

import java.io.File
import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import retrofit2.Call

/**
 * YNoteSaveNoteRequest
 * net work request to save note to cloud provider
 */
class YNoteSaveNoteRequest(val noteClient: YNoteClient,
                           val cloudNote: CloudNote,
                           val token: String) : RxBaseRequest<YNoteSaveNoteRequest>() {
    /**
     * Runs synchronously and returns this on every path, whether or not anything was saved;
     * exceptions from the helpers propagate to the caller.
     */
    override fun execute(): YNoteSaveNoteRequest {
        val cloudNoteBooks = listNoteBooks()
        // A note without a notebook is skipped silently.
        val cloudNoteBook = cloudNote.noteBook ?: return this
        // Notebooks are matched by the notebook that getRootNoteBook returns, not by the note's
        // direct notebook.
        val noteBook = CloudNoteUtils.getRootNoteBook(cloudNoteBook)
        var yNoteBook = findNoteBook(cloudNoteBooks, noteBook)
        if (yNoteBook == null) {
            // Throws a NullPointerException if the root notebook has no title.
            yNoteBook = createNoteBook3(noteBook.title!!)
        }
        yNoteBook?.let {
            val yNoteResources = uploadResources(cloudNote)
            // Images are uploaded before the note is looked up. A note with no image paths ends
            // here, so no note is created or updated.
            if (yNoteResources.isNullOrEmpty()) {
                return this
            }
            val yNotePaths = listNotePaths(it.path!!)
            // Fetches note info once per path in the notebook until a title matches, so the cost
            // grows with the notebook size.
            val yNote = findNote(yNotePaths, cloudNote)
            if (yNote == null) {
                uploadNote(it, cloudNote, yNoteResources)
            } else {
                updateNote2(yNote, yNoteResources)
            }
        }
        return this
    }

    /**
     * The note body is the image HTML only; the note's own text is not sent.
     */
    fun uploadNote(noteBook: YNoteBook, cloudNote: CloudNote, yNoteResources: MutableList<YNoteResource>) {
        val bodyTilte = MultipartBody.Part.createFormData(
                "title",
                CloudNoteUtils.getNoteTitle(cloudNote.noteBook!!, cloudNote.title!!) )
        val bodyNoteBook = MultipartBody.Part.createFormData("notebook", noteBook.path!!)
        val bodyContent = MultipartBody.Part.createFormData("content",
                buildImageHtml(yNoteResources)
        )
        val call: Call<YNote> = noteClient.getYNoteService("https://note.youdao.com/")
                .createNote(bodyTilte, bodyNoteBook, bodyContent)
        val resp = call.execute()
        // A successful reply body is ignored; only failures are reported, as an exception.
        if (resp.isSuccessful) {
        } else {
            throw Exception(resp.errorBody()?.string())
        }
    }

    /**
     * Builds the local notebook from the requested title and the path returned by the server, so
     * the caller can use it at once without listing again.
     */
    fun createNoteBook3(bookTitle: String): YNoteBook {
        val call: Call<CreateNoteBookResponse> = noteClient.getYNoteService("https://note.youdao.com/")
                .createNoteBook(token, bookTitle)
        val resp = call.execute()
        if (resp.isSuccessful) {
            val book = YNoteBook()
            book.name = bookTitle
            book.path = resp.body()!!.path
            return book
        } else {
            throw Exception(resp.errorBody()?.string())
        }
    }

    /**
     * A remote title must equal getNoteTitle(...) + ".note". For example "Trip" matches only
     * "Trip.note". The first match wins, and an empty list gives null.
     */
    fun findNote(yNotePaths: MutableList<String>, cloudNote: CloudNote): YNote? {
        yNotePaths.forEach { path ->
            val yNote = getNote(path)
            if (yNote.title == CloudNoteUtils
                            .getNoteTitle(cloudNote.noteBook!!, cloudNote.title!!) + ".note") {
                // Overwrites the fetched path with that same title string, which updateNote2 later
                // sends as the note path.
                yNote.path = CloudNoteUtils.getNoteTitle(cloudNote.noteBook!!, cloudNote.title!!) + ".note"
                return yNote
            }
        }
        return null
    }

    /**
     * Exact, case-sensitive name comparison; the first match is returned.
     */
    fun findNoteBook(cloudNoteBooks: List<YNoteBook>, noteBook: CloudNoteBook): YNoteBook? {
        cloudNoteBooks.forEach { yNoteBook ->
            if (yNoteBook.name == noteBook.title) {
                return yNoteBook
            }
        }
        return null
    }

    fun listNoteBooks(): List<YNoteBook> {
        val call: Call<List<YNoteBook>> = noteClient.getYNoteService("https://note.youdao.com/")
                .allNoteBook(token)
        val resp = call.execute()
        if (resp.isSuccessful) {
            // A successful reply with an empty body throws a NullPointerException here.
            return resp.body()!!
        } else {
            throw Exception(resp.errorBody()?.string())
        }
    }


    fun getNote(notePath: String): YNote {
        val call: Call<YNote> = noteClient.getYNoteService("https://note.youdao.com/")
                .getNoteInfo(token, notePath)
        val resp = call.execute()
        if (resp.isSuccessful) {
            return resp.body()!!
        } else {
            throw Exception(resp.errorBody()?.string())
        }
    }

    fun listNotePaths(notebookPath: String): MutableList<String> {
        val call: Call<List<String>> = noteClient.getYNoteService("https://note.youdao.com/")
                .getNoteList(token, notebookPath)
        val resp = call.execute()
        if (resp.isSuccessful) {
            return resp.body()!!.toMutableList()
        } else {
            throw Exception(resp.errorBody()?.string())
        }
    }

    /**
     * Each URL is inserted as is, followed by a space. Resources with URLs a and b give <img
     * src="a"> <img src="b"> with a trailing space.
     */
    fun buildImageHtml(resources: MutableList<YNoteResource>): String {
        var html = StringBuilder()
        resources.forEach {
            html.append(String.format("<img src=\"%s\"> ", it.url))
        }
        return html.toString()
    }

    /**
     * Replaces the whole content of the existing note with the new image tags.
     */
    fun updateNote2(yNote: YNote, resources: MutableList<YNoteResource>) {
        val bodyNotePath = MultipartBody.Part.createFormData("path", yNote.path!!)
        val bodyNoteContent = MultipartBody.Part.createFormData("content", buildImageHtml(resources))
        val call: Call<ResponseBody> = noteClient.getYNoteService("https://note.youdao.com/")
                .updateNote(bodyNotePath, bodyNoteContent)
        val resp = call.execute()
        if (resp.isSuccessful) {
        } else {
            throw Exception(resp.errorBody()?.string())
        }
    }


    fun uploadAttachment2(filePath: String): YNoteResource {
        val file = File(filePath)
        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
        // The file name is URL-encoded, so "a b.png" is sent as "a+b.png".
        val body = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.name, "UTF-8"), requestFile)
        val call: Call<YNoteResource> = noteClient.getYNoteService("https://note.youdao.com/").uploadAttachment(body)
        val resp = call.execute()
        if (resp.isSuccessful) {
            return resp.body()!!
        } else {
            throw Exception(resp.errorBody()?.string())
        }
    }

    fun uploadResources(cloudNote: CloudNote): MutableList<YNoteResource>? {
        // Throws if the note has no resource object. Null or empty image paths return null, which
        // execute treats as nothing to save.
        var paths = cloudNote.resource!!.imagePaths
        if (paths.isNullOrEmpty()) {
            return null
        }
        var yNoteResources = mutableListOf<YNoteResource>()
        // Uploads run one after another, and the first failure throws out of the loop.
        paths.forEach {
            yNoteResources.add(uploadAttachment2(it))
        }
        return yNoteResources
    }
}
