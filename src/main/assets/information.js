/*
 * Helpers the app calls on the article page. ArticleWebHelper writes each image as
 * <img id="image{index}"> holding a placeholder, downloads the real one and then calls
 * setImage(index, src) with the local file's URL.
 */
function setImage(index, src) {
    var image = document.getElementById("image" + index);
    if (image) {
        image.src = src;
    }
}
