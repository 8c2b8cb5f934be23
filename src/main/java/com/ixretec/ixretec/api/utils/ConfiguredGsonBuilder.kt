package com.ixretec.ixretec.api.utils

import android.net.Uri
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Resource
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.elsanix.api.AuthStateJsonConverter
import com.google.gson.GsonBuilder
import converters.Encoder
import net.openid.appauth.AuthState
import java.util.Currency
import java.util.Date

class ConfiguredGsonBuilder {
    /**
     * The date pattern keeps seconds and a zone offset but no milliseconds. Date also gets its own
     * adapter further down the chain.
     */
    fun getBuilder(): GsonBuilder = Encoder.registerAll(GsonBuilder()).setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            .c(Message::class.java, MessageAdapter())
            .c(Resource::class.java, ResourceAdapter())
            .c(Date::class.java, DateTypeAdapter())
            .c(SurveyQuestion::class.java, SurveyQuestionAdapter())
            .c(Uri::class.java, UriAdapter())
            .c(Currency::class.java, CurrencyCodeAdapter())
            .c(String::class.java, StringAdapter())
            .c(AuthState::class.java, AuthStateJsonConverter())
}
