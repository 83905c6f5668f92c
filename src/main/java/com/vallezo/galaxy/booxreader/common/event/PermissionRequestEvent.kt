/*
 * Data class wrapping permission strings; a Set drops any duplicate names.
 */
package com.vallezo.galaxy.booxreader.common.event

data class PermissionRequestEvent(val permissionSet: Set<String>)
