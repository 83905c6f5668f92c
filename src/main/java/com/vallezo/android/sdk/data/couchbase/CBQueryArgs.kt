/*
 * Collects the parts of a Couchbase Lite query in one mutable object: selected columns, the where
 * expression, grouping, ordering, paging and the distinct flag. Its setters return the same
 * instance, so callers chain calls before a query is built from the fields and from the limit and
 * offset expressions. Filters build up through andWith and orWith, and requireExpression gives a
 * match-all expression when no filter was set. sortWith turns a SortBy choice into a stored
 * property name.
 */
package com.vallezo.android.sdk.data.couchbase

import com.couchbase.lite.Expression
import com.couchbase.lite.Ordering
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

open class CBQueryArgs : Cloneable{

    var distinct : Boolean = false


    var groupBy: Array<Expression>? = null


    /**
     * Starts at DEFAULT_LIMIT (Int.MAX_VALUE), so no rows are cut off until a limit is set.
     */
    var limit : Int = DEFAULT_LIMIT

    var offset : Int = 0


    var ordering : Array<Ordering>? = null

    var parentId : String? = null

    var selectResults : Array<SelectResult> = arrayOf(SelectResult.all())

    var updateValues: HashMap<String, Any> = HashMap<String, Any>()

    var whereEx : Expression? = null

    public override fun clone(): CBQueryArgs {
        // The vararg setters store fresh arrays in the copy, and a null groupBy or ordering
        // becomes an empty array there. The Expression and Ordering objects themselves are shared
        // with the original.
        return CBQueryArgs().setVarargSelectResults(*selectResults)
                .setLimit(limit)
                .setVarargGroupBy(*(groupBy ?: arrayOf()))
                .setVarargOrdering(*(ordering ?: arrayOf()))
                .setOffset(offset)
                .setDistinct(distinct)
                .setWhereEx(whereEx)
    }

    fun setDistinct(distinct: Boolean): CBQueryArgs{
        this.distinct = distinct
        return this;
    }

    fun setLimit(limit: Int): CBQueryArgs {
        this.limit = limit;
        return this;
    }

    fun setOffset(offset: Int): CBQueryArgs {
        // A negative offset is clamped, so setOffset(-5) stores 0.
        this.offset = Math.max(0, offset);
        return this;
    }

    fun setParentId(parentId: String?): CBQueryArgs {
        this.parentId = parentId;
        return this;
    }

    fun setWhereEx(whereEx: Expression?): CBQueryArgs {
        this.whereEx = whereEx;
        return this;
    }

    /**
     * The first non-null expression becomes the filter, and later ones are joined as whereEx AND
     * expression. For example, andWith(a).andWith(b) gives a AND b. A null argument leaves an
     * existing filter unchanged.
     */
    fun andWith(expression: Expression?): CBQueryArgs {
        if (whereEx == null) {
            setWhereEx(expression);
        } else {
            expression?.let {
                setWhereEx(whereEx!!.and(it));
            }
        }
        return this;
    }

    fun basicPropertiesOnly(): CBQueryArgs {
        return properties(
                "uniqueId",
                "status"
        )
    }

    /**
     * With no filter set, the literal true matches every row.
     */
    fun requireExpression(): Expression {
        return whereEx ?: Expression.booleanValue(true);
    }

    val limitExpression: Expression get() {
        return Expression.intValue(limit);
    }

    val offsetExpression: Expression get() {
        return Expression.intValue(offset);
    }

    /**
     * Replaces any filter built so far, so conditions added earlier through andWith or orWith are
     * lost.
     */
    fun selectAll(): CBQueryArgs {
        whereEx = Expression.booleanValue(true)
        return this
    }

    fun idEqualTo(uniqueId: String): CBQueryArgs {
        return andWith(CouchUtils.equalExpression("uniqueId", uniqueId))
    }

    /**
     * Joins left to right like andWith, so andWith(a).orWith(b).andWith(c) gives (a OR b) AND c.
     */
    fun orWith(expression: Expression?): CBQueryArgs {
        if (whereEx == null) {
            setWhereEx(expression);
        } else {
            expression?.let {
                setWhereEx(whereEx!!.or(it));
            }
        }
        return this;
    }

    fun properties(vararg fields: String): CBQueryArgs {
        // Replaces the whole select list. Calling this with no field names leaves an empty array.
        selectResults = fields.map { s: String -> SelectResult.property(s) } .toTypedArray()
        return this
    }

    fun setDefaultLimit(): CBQueryArgs {
        return setLimit(DEFAULT_LIMIT)
    }

    fun setMaxLimit(): CBQueryArgs {
        return setLimit(DEFAULT_LIMIT)
    }

    fun setVarargGroupBy(vararg groupBy: Expression): CBQueryArgs {
        // The arguments are stored as a new array copy.
        this.groupBy = groupBy.toList().toTypedArray()
        return this
    }

    fun setVarargOrdering(vararg ordering: Ordering): CBQueryArgs {
        this.ordering = ordering.toList().toTypedArray()
        return this
    }

    fun setVarargSelectResults(vararg selectResults: SelectResult): CBQueryArgs {
        this.selectResults = selectResults.toList().toTypedArray()
        return this
    }

    fun sortWith(sortBy: SortBy, orderBy: SortOrder): CBQueryArgs {
        // CreationTime, StartTime and InstallTime all sort on createdAt, and any SortBy not listed
        // falls back to updatedAt. Any earlier ordering is replaced, and the ascending flag is
        // true only for SortOrder.Asc.
        val sortColumn = when(sortBy) {
            SortBy.Name -> "name"
            SortBy.Size -> "size"
            SortBy.CreationTime, SortBy.StartTime, SortBy.InstallTime -> "createdAt"
            SortBy.BookTitle -> "title"
            SortBy.Author -> "authors"
            SortBy.Publisher -> "publisher"
            SortBy.Ordinal -> "ordinal"
            else -> "updatedAt"
        }
        return setVarargOrdering(CouchUtils.getOrdering(sortColumn, orderBy == SortOrder.Asc))
    }
    companion object {
        const val DEFAULT_LIMIT : Int = Int.MAX_VALUE
    }
}
