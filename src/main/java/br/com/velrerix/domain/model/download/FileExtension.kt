/*
 * The kinds of file a download may be: images or PDF.
 */
package br.com.velrerix.domain.model.download

enum class FileExtension {
    JPG,
    JPEG,
    PNG,
    PDF
}
