/*
 * Stores profile records as one JSON array file in a profiles folder, with each profile's
 * downloaded text saved as its uuid plus .yaml beside it. Every change reads the whole array,
 * rewrites it and sends ProfileChanged. The synchronized methods share this object's monitor and
 * can call each other, since the monitor is reentrant. commit downloads the source and has the
 * core parse it before saving, so text that fails to parse never replaces the stored file.
 */
package com.github.kr328.clash.service

import android.content.Context
import android.util.Log
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import java.util.UUID

/**
 * Keeps the profiles as JSON in the app's files, each downloaded profile beside it. The index is
 * read and written under one lock, as screens read it while a profile is written.
 */
class ProfileManager(context: Context, private val send: (BaseActivity.Event) -> Unit) : IProfileManager {
    /**
     * Created once at construction so every later write finds the folder.
     */
    private val dir = File(context.filesDir, "profiles").apply { mkdirs() }
    private val index = File(dir, "profiles.json")

    /**
     * The new record takes the defaults: inactive, interval 0 and updatedAt 0, and it has no
     * stored text until commit runs.
     */
    @Synchronized
    override fun create(type: Profile.Type, name: String, source: String): UUID =
        UUID.randomUUID().also { write(queryAll() + Profile(it, name, type, source)) }

    /**
     * An unknown uuid changes no record, yet the index is still rewritten and ProfileChanged still
     * sent.
     */
    override fun patch(uuid: UUID, name: String, source: String, interval: Long) =
        edit(uuid) { it.copy(name = name, source = source, interval = interval) }

    /**
     * Not synchronized, so the network read does not hold the index lock; only the final edit
     * does.
     */
    override fun commit(uuid: UUID, callback: (() -> Unit)?) {
        val profile = queryByUUID(uuid) ?: throw FileNotFoundException("No profile $uuid")
        // A blocking read of the whole source; a network failure throws here, before anything is
        // stored.
        val text = URL(profile.source).readText()
        // Parsing first means text the core rejects, such as a YAML list instead of a mapping,
        // never replaces the stored file; its exception reaches the caller.
        Clash.parse(text)
        File(dir, "$uuid.yaml").writeText(text)
        // updatedAt is stamped only after the file is written, so the interval counts from the
        // last stored download.
        edit(uuid) { it.copy(updatedAt = System.currentTimeMillis()) }
        // Runs on the calling thread after both writes.
        callback?.invoke()
    }

    override fun update(uuid: UUID) = commit(uuid, null)

    /**
     * Every record is rewritten with active true only for the matching uuid, so at most one is
     * active; an unknown uuid leaves none active.
     */
    @Synchronized
    override fun setActive(profile: Profile) = write(queryAll().map { it.copy(active = it.uuid == profile.uuid) })

    @Synchronized
    override fun queryAll(): List<Profile> {
        // A missing index reads as an empty list; a record lacking a key throws JSONException, and
        // an unknown type name throws from valueOf.
        val array = if (index.exists()) JSONArray(index.readText()) else JSONArray()
        return List(array.length()) {
            array.getJSONObject(it).run {
                Profile(
                    UUID.fromString(getString("uuid")), getString("name"), Profile.Type.valueOf(getString("type")),
                    getString("source"), getLong("interval"), getLong("updatedAt"), getBoolean("active"),
                )
            }
        }
    }

    /**
     * The first active record wins; setActive keeps at most one anyway.
     */
    override fun queryActive() = queryAll().firstOrNull { it.active }

    override fun queryByUUID(uuid: UUID) = queryAll().firstOrNull { it.uuid == uuid }

    /** The profile's YAML, downloaded again first when its update interval has passed. */
    fun content(profile: Profile): String {
        // Interval 0 turns refreshing off. An interval of 86,400,000 ms with updatedAt 0 is due at
        // once; an interval of 1 ms is due once 5 ms have passed, as 5 ≥ 1.
        if (profile.interval > 0 && System.currentTimeMillis() - profile.updatedAt >= profile.interval) {
            try {
                // update takes the lock only for its index writes, not for the download.
                update(profile.uuid)
            } catch (e: Exception) {
                Log.w("ProfileManager", "update failed, the last download is kept: ${e.message}")
            }
        }
        // If no download ever succeeded, the file is missing and readText throws
        // FileNotFoundException.
        return File(dir, "${profile.uuid}.yaml").readText()
    }

    @Synchronized
    private fun edit(uuid: UUID, change: (Profile) -> Profile) =
        write(queryAll().map { if (it.uuid == uuid) change(it) else it })

    @Synchronized
    private fun write(profiles: List<Profile>) {
        // Keys must match those queryAll reads back.
        val array = JSONArray(profiles.map {
            JSONObject().put("uuid", it.uuid.toString()).put("name", it.name).put("type", it.type.name)
                .put("source", it.source).put("interval", it.interval).put("updatedAt", it.updatedAt)
                .put("active", it.active)
        })
        // The whole file is replaced on each write; ProfileChanged goes out while the lock is
        // still held, after the text is written.
        index.writeText(array.toString())
        send(BaseActivity.Event.ProfileChanged)
    }
}
