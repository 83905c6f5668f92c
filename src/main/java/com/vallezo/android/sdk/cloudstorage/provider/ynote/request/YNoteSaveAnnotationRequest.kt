/*
 * Saves one annotation as a note in YNote, replacing an earlier copy of it. execute lists all
 * notebooks, finds or creates the one named after the annotation's root notebook, then searches
 * that notebook's notes for a matching title, deletes the match and creates the note anew. Each
 * helper makes one blocking call through the same service and throws on a non-2xx reply with the
 * error body text, which stops the steps that follow.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.common.utils.AnnotationUtils
import com.vallezo.android.sdk.cloudstorage.common.utils.CloudNoteUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudNoteBook
import com.vallezo.android.sdk.cloudstorage.provider.ynote.YNoteClient
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.YNote
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.YNoteBook
import okhttp3.MultipartBody

class YNoteSaveAnnotationRequest(private val noteClient: YNoteClient, private val cloudAnnotation: CloudAnnotation, private val token:String): RxBaseRequest<YNoteSaveAnnotationRequest>() {
    override fun execute(): YNoteSaveAnnotationRequest {
        val noteBookList:List<YNoteBook> = listNoteBooks()
        val noteBook = cloudAnnotation.noteBook
        // Without a notebook, only the notebook listing is sent and the request still returns
        // itself.
        if (noteBook != null) {
            val rootNoteBook = CloudNoteUtils.getRootNoteBook(noteBook)
            var yNoteBook = findNoteBook(noteBookList, rootNoteBook)
            if (yNoteBook == null){
                // The new notebook's path comes from the create reply, so the note listing below
                // can use it; rootNoteBook.title must not be null.
                yNoteBook = createNoteBook2(rootNoteBook.title!!)
            }
            //create or update note
            if (yNoteBook != null){
                val noteTitle = CloudNoteUtils.getNoteTitle(cloudAnnotation.noteBook!!, cloudAnnotation.title!!)
                val notePaths = listNotePaths(yNoteBook.path!!)
                val yNote = findNote(notePaths, noteTitle)
                if (yNote != null){
                    // Deleting and then creating is how an existing note is replaced; findNote set
                    // the path this call needs.
                    deleteNote2(yNote)
                }
                createNote(yNoteBook, noteTitle, buildNoteContent())
            }
        }
        // Returns itself so the caller receives the request object once every call has finished.
        return this
    }

    //创建笔记本
    private fun createNoteBook2(name:String):YNoteBook{
        val response = noteClient.getYNoteService("https://note.youdao.com/").createNoteBook(token,name).execute()
        if (!response.isSuccessful){
            throw Exception(response.errorBody()!!.string())
        }
        return YNoteBook().apply {
            this.name = name
            this.path = response.body()!!.path
        }
    }

    //删除笔记
    private fun deleteNote2(yNote: YNote){

        val response = noteClient.getYNoteService("https://note.youdao.com/").deleteNote(yNote.path!!).execute()
        if (!response.isSuccessful){
            throw Exception(response.errorBody()!!.string())
        }
    }


    /**
     * Fetches note info path by path, one request each, and stops at the first note titled
     * targetTitle plus .note, so Chapter 1 matches Chapter 1.note; the path is copied onto the
     * note before it is returned.
     */
    fun findNote(list:List<String>, targetTitle:String):YNote?{
        list.forEach { path->
            val note = getNote(path)
            val noteTitle = targetTitle + ".note"
            if (note.title == noteTitle){
                note.path = path
                return note;//found
            }
        }
        return null
    }

    fun createNote(noteBook: YNoteBook, noteTitle:String, content:String){
        val title = MultipartBody.Part.createFormData("title", noteTitle)
        val notebook = MultipartBody.Part.createFormData("notebook",noteBook.path!! )
        val content = MultipartBody.Part.createFormData("content",content)
        val response = noteClient
                .getYNoteService("https://note.youdao.com/")
                .createNote(title, notebook, content).execute()
        if (!response.isSuccessful){
            throw  Exception(response.errorBody()!!.string())
        }
    }

    /**
     * Matches names exactly; with duplicate names the first listed notebook wins.
     */
    private fun findNoteBook(list:List<YNoteBook>, cloudNoteBook: CloudNoteBook):YNoteBook?{
        list.forEach {
            if (it.name == cloudNoteBook.title){
                return it
            }
        }
        return null
    }

    private fun listNoteBooks():List<YNoteBook>{
        val response = noteClient.getYNoteService("https://note.youdao.com/").allNoteBook(token).execute()
        if (!response.isSuccessful){
            throw  Exception(response.errorBody()!!.string())
        }
        return response.body()!!
    }

    private fun getNote(path:String):YNote{
        val response = noteClient.getYNoteService("https://note.youdao.com/").getNoteInfo(token, path).execute()
        if (!response.isSuccessful){
            throw  Exception(response.errorBody()!!.string())
        }
        return response.body()!!
    }

    private fun listNotePaths(notebook:String):List<String>{
        val response = noteClient.getYNoteService("https://note.youdao.com/").getNoteList(token, notebook).execute()
        if (!response.isSuccessful){
            throw  Exception(response.errorBody()!!.string())
        }
        return response.body()!!
    }


    /**
     * Wraps the annotation body in a note root element preceded by an XML declaration.
     */
    private fun buildNoteContent():String{
        val content: String? = AnnotationUtils.getAnnotationBodyContent(cloudAnnotation)
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><note xmlns=\"https://note.youdao.com\">${content}</note>"
    }
}
