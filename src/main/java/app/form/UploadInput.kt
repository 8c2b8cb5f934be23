package app.form

import upload.UploadedFile

/**
 * The files picked for an upload question; an empty list means none.
 */
data class UploadInput(
  val files: List<UploadedFile>
)
