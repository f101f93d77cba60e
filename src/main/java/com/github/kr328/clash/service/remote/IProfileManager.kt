/*
 * Declares the profile store's calls: creating and editing records, downloading a record's source,
 * choosing the active record and reading records back. create returns the new UUID that the other
 * calls take; queryActive and queryByUUID return null when nothing matches.
 */
package com.github.kr328.clash.service.remote

import com.github.kr328.clash.service.model.Profile
import java.util.UUID

interface IProfileManager {
    fun create(type: Profile.Type, name: String, source: String): UUID

    fun patch(uuid: UUID, name: String, source: String, interval: Long)

    /** Downloads the profile's source and has the core check it; [callback] runs when it is stored. */
    fun commit(uuid: UUID, callback: (() -> Unit)?)

    fun update(uuid: UUID)

    fun setActive(profile: Profile)

    fun queryAll(): List<Profile>

    fun queryActive(): Profile?

    fun queryByUUID(uuid: UUID): Profile?
}
