/*
 * Assembles the app's Gson configuration: java.time converters first, then the polymorphic model
 * adapters from PolyTypes, a date format with zone offset, and custom adapters for messages,
 * resources, dates, survey questions, URIs, currencies, strings and the AppAuth state.
 */
package com.ixretec.ixretec.api.utils

import android.net.Uri
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Resource
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.elsanix.api.AuthStateJsonConverter
import com.google.gson.GsonBuilder
import com.fatboyindustrial.gsonjavatime.Converters as Encoder
import net.openid.appauth.AuthState
import java.util.Currency
import java.util.Date

class ConfiguredGsonBuilder {
    /**
     * As a getter, each read builds a new GsonBuilder, so callers can add settings before create()
     * without affecting each other.
     */
    val builder: GsonBuilder get() = PolyTypes.registerAll(Encoder.registerAll(GsonBuilder())).setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            .registerTypeAdapter(Message::class.java, MessageAdapter())
            .registerTypeAdapter(Resource::class.java, ResourceAdapter())
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .registerTypeAdapter(SurveyQuestion::class.java, SurveyQuestionAdapter())
            .registerTypeAdapter(Uri::class.java, UriAdapter())
            .registerTypeAdapter(Currency::class.java, CurrencyCodeAdapter())
            .registerTypeAdapter(String::class.java, StringAdapter())
            .registerTypeAdapter(AuthState::class.java, AuthStateJsonConverter())
}
