package recaptcha

/** The token a phone verification goes on with, and the tenant a reCAPTCHA token was made for. */
data class TokenResult(val recaptchaToken: String?, val integrityToken: String?, val tenantId: String?)
