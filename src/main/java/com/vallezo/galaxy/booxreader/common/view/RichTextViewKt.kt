package com.vallezo.galaxy.booxreader.common.view
